/*
 * Two ways of labelling a plan's class and level, alphabetic or numeric, each with display text;
 * plans store it by ordinal, so constant order must stay fixed.
 */
package br.com.zalleto.sip.persistence.entity;

public enum PlanoCargoTipoSequencia {
    
    CLASSE_ALFABETICA_NIVEL_NUMERICO("Classe Alfabética e Nível Númerico"),
    CLASSE_NUMERICO_NIVEL_ALFABETICA("Classe Númerico e Nível Alfabética");
    
    private final String desricao;

    private PlanoCargoTipoSequencia(String desricao) {
        this.desricao = desricao;
    }

    public String getDesricao() {
        return desricao;
    }
    
    public boolean isClasseAlfabeticaAndNivelNumerico(){
        return this.equals(CLASSE_ALFABETICA_NIVEL_NUMERICO);
    }
    
}
