/*
 * Declares each tutorial as a shared static TutorialItem that pairs an id with its title and
 * message string resources.
 */
package com.cynovel.kilowatts.model;

import com.cynovel.kilowatts.R;

/**
 * The fixed tutorial entries. Ids run from 1 to 12, each used once.
 */
public class TutorialItems {
    /**
     * Each field is built once, when the class loads, and is shared by every caller.
     */
    public final static TutorialItem compartirEquiposTutorial =
            new TutorialItem(1, R.string.compartir_equipos_tutorial_title, R.string.compartir_equipos_tutorial_message);
    public final static TutorialItem consumoTutorial =
            new TutorialItem(2, R.string.consumo_tutorial_title, R.string.consumo_tutorial_message);
    public final static TutorialItem consumoMoneyTutorial =
            new TutorialItem(3, R.string.consumo_money_tutorial_title, R.string.consumo_money_tutorial_message);
    public final static TutorialItem lecturaConsumoParcialTutorial =
            new TutorialItem(4, R.string.lectura_consumo_parcial_tutorial_title, R.string.lectura_consumo_parcial_tutorial_message);
    public final static TutorialItem lecturaConsumoMoneyParcialTutorial =
            new TutorialItem(5, R.string.lectura_consumo_money_parcial_tutorial_title, R.string.lectura_consumo_money_parcial_tutorial_message);
    public final static TutorialItem badgeAreaTutorial =
            new TutorialItem(6, R.string.badge_area_tutorial_title, R.string.badge_area_tutorial_message);
    /**
     * Id 10 appears out of numeric order here, with ids 7 to 9 after it, so declaration order does
     * not match id order.
     */
    public final static TutorialItem estimadosAreaTutorial =
            new TutorialItem(10, R.string.estimados_area_tutorial_title, R.string.estimados_area_tutorial_message);
    /**
     * The info entries use resource names ending in _tutorial and _tutorial_msg rather than _title
     * and _message.
     */
    public final static TutorialItem infoLecturasTutorial =
            new TutorialItem(7, R.string.info_lecturas_tutorial, R.string.info_lecturas_tutorial_msg);
    public final static TutorialItem infoMonitoreoTutorial =
            new TutorialItem(8, R.string.info_monitoreo_tutorial, R.string.info_monitoreo_tutorial_msg);
    public final static TutorialItem infoAuditoriasTutorial =
            new TutorialItem(9, R.string.info_auditorias_tutorial, R.string.info_auditorias_tutorial_msg);
    /**
     * The two calculator entries share one message resource and differ only in their id and title.
     */
    public final static TutorialItem kwMoneyTutorial =
            new TutorialItem(11, R.string.kwh_to_money, R.string.calculator_tab_tutorial_text);
    public final static TutorialItem moneyKwTutorial =
            new TutorialItem(12, R.string.money_to_kwh, R.string.calculator_tab_tutorial_text);
}
