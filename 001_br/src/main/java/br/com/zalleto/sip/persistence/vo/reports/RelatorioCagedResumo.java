/*
 * Groups the rows of the CAGED summary, one field per row, each a RelatorioCagedResumoItem
 * carrying a description, type and quantity. RelatorioCagedResumoItem declares query strings whose
 * numbers match these field names (C1 for item1 and so on), and each of those queries yields one
 * such item. This class runs no query itself and only stores what its setters receive.
 */
package br.com.zalleto.sip.persistence.vo.reports;

public class RelatorioCagedResumo {
    /**
     * Every item field starts null and stays null until its setter runs, so a report reading this
     * object must tolerate an unset row.
     */
    private RelatorioCagedResumoItem item1;
    private RelatorioCagedResumoItem item2;
    private RelatorioCagedResumoItem item3;
    private RelatorioCagedResumoItem item4;
    private RelatorioCagedResumoItem item5;
    private RelatorioCagedResumoItem item6;
    private RelatorioCagedResumoItem item7;
    /**
     * item9, item10 and item11 pair with C9, C10 and C11, which read admitidos, demitidos and
     * saldoAtual straight from one Caged record instead of counting rows.
     */
    private RelatorioCagedResumoItem item9;
    private RelatorioCagedResumoItem item10;
    private RelatorioCagedResumoItem item11;

    public RelatorioCagedResumoItem getItem1() {
        return item1;
    }

    public void setItem1(RelatorioCagedResumoItem item1) {
        this.item1 = item1;
    }

    public RelatorioCagedResumoItem getItem2() {
        return item2;
    }

    public void setItem2(RelatorioCagedResumoItem item2) {
        this.item2 = item2;
    }

    public RelatorioCagedResumoItem getItem3() {
        return item3;
    }

    public void setItem3(RelatorioCagedResumoItem item3) {
        this.item3 = item3;
    }

    public RelatorioCagedResumoItem getItem4() {
        return item4;
    }

    public void setItem4(RelatorioCagedResumoItem item4) {
        this.item4 = item4;
    }

    public RelatorioCagedResumoItem getItem5() {
        return item5;
    }

    public void setItem5(RelatorioCagedResumoItem item5) {
        this.item5 = item5;
    }

    public RelatorioCagedResumoItem getItem6() {
        return item6;
    }

    public void setItem6(RelatorioCagedResumoItem item6) {
        this.item6 = item6;
    }

    public RelatorioCagedResumoItem getItem7() {
        return item7;
    }

    public void setItem7(RelatorioCagedResumoItem item7) {
        this.item7 = item7;
    }

    public RelatorioCagedResumoItem getItem9() {
        return item9;
    }

    public void setItem9(RelatorioCagedResumoItem item9) {
        this.item9 = item9;
    }

    public RelatorioCagedResumoItem getItem10() {
        return item10;
    }

    public void setItem10(RelatorioCagedResumoItem item10) {
        this.item10 = item10;
    }

    public RelatorioCagedResumoItem getItem11() {
        return item11;
    }

    public void setItem11(RelatorioCagedResumoItem item11) {
        this.item11 = item11;
    }
}
