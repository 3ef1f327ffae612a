/*
 * Mutable holder pairing a date with a consumption count and a reading flag. The date is fixed at
 * construction, while the count and flag default to 0 and false until set.
 */
package com.cynovel.kilowatts.model;

import java.util.Date;

public class ConsumptionModel {
    private Date date;
    private int consumo;
    private boolean lectura;

    public void setLectura(boolean lectura) {
        this.lectura = lectura;
    }

    public boolean isLectura() {
        return lectura;
    }

    public ConsumptionModel(Date date) {
        this.date = date;
    }

    public Date getDate() {
        return date;
    }

    public int getConsumo() {
        return consumo;
    }

    public void setConsumo(int consumo) {
        this.consumo = consumo;
    }
}
