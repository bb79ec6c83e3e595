/*
 * Lists where an accident happened, each with its eSocial code (1 to 5, then 9) and a label. get
 * looks a constant up by that code, while Cat stores the ordinal instead, so the two numberings
 * are not interchangeable.
 */
package br.com.zalleto.sip.persistence.entity;

public enum CatLocalAcidente {

    EMPREGADORA((byte)1, "Em estabelecimento da empregadora"),
    EMPRESA    ((byte)2, "Em empresa onde a empregadora presta serviço"),
    VIA_PUBLICA((byte)3, "Em via pública"),
    AREA_RURAL ((byte)4, "Em área rural"),
    EMBARCACAO ((byte)5, "Embarcação"),
    OUTROS     ((byte)9, "Outros");


    private final byte codigoESocial;
    private final String descricao;

    CatLocalAcidente(byte codigo, String descricao) {
        this.codigoESocial = codigo;
        this.descricao = descricao;
    }

    public byte getCodigoESocial() {
        return codigoESocial;
    }

    public String getDescricao() {
        return descricao;
    }

    /**
     * Linear search by eSocial code; any code without a constant, such as 6, returns null, so
     * callers have to check for it.
     */
    public static CatLocalAcidente get(byte codigo) {
        for (CatLocalAcidente c : CatLocalAcidente.values()) {
            if (c.codigoESocial == codigo) {
                return c;
            }
        }
        return null;
    }
}
