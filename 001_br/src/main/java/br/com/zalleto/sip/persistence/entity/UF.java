/*
 * Brazilian federative unit abbreviations, with each constant's name serving as its code. getName
 * exposes that name as a bean property. Yes/no checks exist only for a subset of the units.
 */
package br.com.zalleto.sip.persistence.entity;

public enum UF {
    AC,
    AL,
    AM,
    AP,
    BA,
    CE,
    DF,
    ES,
    GO,
    MA,
    MG,
    MS,
    MT,
    PA,
    PB,
    PE,
    PI,
    PR,
    RJ,
    RN,
    RO,
    RR,
    RS,
    SC,
    SE,
    SP,
    TO;

    /**
     * Returns name(), so SP.getName() gives "SP". Renaming a constant changes the text that
     * callers compare or store.
     */
    public String getName() {
        return name();
    }

    /**
     * equals on an enum is identity, so this is equivalent to this == MS.
     */
    public boolean isMS() {
        return this.equals(MS);
    }
    public boolean isMT() {
        return this.equals(MT);
    }
    public boolean isRJ() {
        return this.equals(RJ);
    }
    public boolean isPE() {
        return this.equals(PE);
    }
    public boolean isPR() {
        return this.equals(PR);
    }

    public boolean isSP() {
        return this.equals(SP);
    }

    public boolean isMG() {
        return this.equals(MG);
    }

    public boolean isRO() {
        return this.equals(RO);
    }

    public boolean isRN() {
        return this.equals(RN);
    }

    public boolean isAM() {
        return this.equals(AM);
    }

    public boolean isGO() {
        return this.equals(GO);
    }

    public boolean isBA() {
        return this.equals(BA);
    }
}
