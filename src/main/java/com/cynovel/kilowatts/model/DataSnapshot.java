/*
 * Gson-exposed container that bundles a list of readings and a list of meters into one object.
 * Both lists start empty and are returned by reference, so callers fill them in place.
 */
package com.cynovel.kilowatts.model;

import com.cynovel.kilowatts.proguard.Keep;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class DataSnapshot {
    @Keep
    @Expose
    private ArrayList<Lectura> lecturas = new ArrayList<>();

    @Keep
    @Expose
    private ArrayList<ContadorModel> contadores = new ArrayList<>();

    public DataSnapshot() {
    }

    public ArrayList<Lectura> getLecturas() {
        return lecturas;
    }

    public ArrayList<ContadorModel> getContadores() {
        return contadores;
    }
}
