/*
 * Represents a meter with a random UUID id, an editable name and an optional last reading, plus
 * two comparators for sorting meters. One comparator ranks meters by how many readings
 * ContadorManager holds for each id. The other ranks them by the consumed value of each meter's
 * last reading.
 */
package com.cynovel.kilowatts.model;

import android.support.annotation.NonNull;

import com.cynovel.kilowatts.proguard.Keep;
import com.cynovel.kilowatts.storage.ContadorManager;
import com.google.gson.annotations.Expose;

import java.util.Comparator;
import java.util.Date;
import java.util.UUID;

public class ContadorModel {

    public final static Comparator<ContadorModel> lecturaCountComparator = new Comparator<ContadorModel>() {
        @Override
        public int compare(ContadorModel o1, ContadorModel o2) {
            return compareByLecturaCount(o1, o2);
        }

        public int compareByLecturaCount(ContadorModel o1, ContadorModel o2) {
            // Queries ContadorManager twice on every comparison, so the counts are looked up again
            // each time rather than kept.
            int lecturaCount1 = ContadorManager.getInstance().getLecturasByContador(o1.getId()).size();
            int lecturaCount2 = ContadorManager.getInstance().getLecturasByContador(o2.getId()).size();
            return lecturaCount1 - lecturaCount2;
        }
    };

    public final static Comparator<ContadorModel> consumoComparator = new Comparator<ContadorModel>() {
        @Override
        public int compare(ContadorModel o1, ContadorModel o2) {
            return compareByConsumo(o1, o2);
        }

        public int compareByConsumo(ContadorModel o1, ContadorModel o2) {
            // getLastLectura never returns null, so a meter with no stored reading compares as if
            // its consumption were 0.
            int consumo1 = o1.getLastLectura().getConsumed();
            int consumo2 = o2.getLastLectura().getConsumed();
            return consumo1 - consumo2;
        }
    };

    @Expose
    @Keep
    private String id;
    @Expose
    @Keep
    private String name;

    private Lectura lastLectura;

    public ContadorModel(String nombre) {
        this.name = nombre;
        this.id = UUID.randomUUID().toString();
    }

    @NonNull
    public Lectura getLastLectura() {
        return lastLectura == null ? new Lectura(0,
                new Date(), "", false) : lastLectura;
    }

    public void setLastLectura(Lectura lastLectura) {
        this.lastLectura = lastLectura;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String nombre) {
        this.name = nombre;
    }
}
