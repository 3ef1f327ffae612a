/*
 * Gson-exposed wrapper for a list of Equipment, starting empty and returned by reference so
 * callers edit it directly.
 */
package com.cynovel.kilowatts.model;

import com.cynovel.kilowatts.proguard.Keep;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class EquipmentList {
    @Keep
    @Expose
    private ArrayList<Equipment> equipos = new ArrayList<>();

    public EquipmentList() {
    }

    public ArrayList<Equipment> getEquipos() {
        return equipos;
    }
}
