/*
 * Maps the ten position categories of TipoCargoTceMt between string ids and enum constants, with a
 * display description for each. Code holding a stored or received id calls toEntity to get the
 * constant back, and getId to go the other way.
 */
package br.com.zalleto.sip.persistence.entity;

public enum TipoCargoTceMt {

    TECNICO_CIENTIFICO("1", "Técnico ou Cientifíco"),
    ADMINISTRATIVO("2", "Administrativo"),
    PROF_SAUDE_REGULAMENTADA("3", "Prof. Saúde com Prof Regulamentada"),
    PROF_SAUDE_NAO_REGULAMENTADA("4", "Prof. Saúde sem Prof Regulamentada"),
    PROFESSOR("5", "Professor"),
    DIRECAO("6", "Direção"),
    CHEFIA("7", "Chefia"),
    ASSESSORAMENTO("8", "Assessoramento"),
    EFETIVO("9", "Efetivo"),
    ESTAGIO_PROFISSIONALIZANTE("10", "Estágio Profissionalizante (lei 11.788/2008)");

    /**
     * Ids are unpadded decimal strings from "1" to "10", and toEntity compares them by exact
     * string equality, so "01" or " 1" match nothing.
     */
    private final String id;
    private final String descricao;

    TipoCargoTceMt(String id, String descricao) {
        this.id = id;
        this.descricao = descricao;
    }

    public String getId() {
        return id;
    }

    public String getDescricao() {
        return descricao;
    }

    /**
     * Checks each constant's id in declaration order and returns the first exact match. A null
     * value, an empty string or any id outside "1" to "10" falls through every test and yields
     * null, so callers must handle a null result. The constant's id is the receiver of equals, so
     * a null value never throws.
     */
    public static TipoCargoTceMt toEntity(String value) {
        if (TipoCargoTceMt.TECNICO_CIENTIFICO.getId().equals(value)) {
            return TipoCargoTceMt.TECNICO_CIENTIFICO;
        }
        if (TipoCargoTceMt.ADMINISTRATIVO.getId().equals(value)) {
            return TipoCargoTceMt.ADMINISTRATIVO;
        }
        if (TipoCargoTceMt.PROF_SAUDE_REGULAMENTADA.getId().equals(value)) {
            return TipoCargoTceMt.PROF_SAUDE_REGULAMENTADA;
        }
        if (TipoCargoTceMt.PROF_SAUDE_NAO_REGULAMENTADA.getId().equals(value)) {
            return TipoCargoTceMt.PROF_SAUDE_NAO_REGULAMENTADA;
        }
        if (TipoCargoTceMt.PROFESSOR.getId().equals(value)) {
            return TipoCargoTceMt.PROFESSOR;
        }
        if (TipoCargoTceMt.DIRECAO.getId().equals(value)) {
            return TipoCargoTceMt.DIRECAO;
        }
        if (TipoCargoTceMt.CHEFIA.getId().equals(value)) {
            return TipoCargoTceMt.CHEFIA;
        }
        if (TipoCargoTceMt.ASSESSORAMENTO.getId().equals(value)) {
            return TipoCargoTceMt.ASSESSORAMENTO;
        }
        if (TipoCargoTceMt.EFETIVO.getId().equals(value)) {
            return TipoCargoTceMt.EFETIVO;
        }
        if (TipoCargoTceMt.ESTAGIO_PROFISSIONALIZANTE.getId().equals(value)) {
            return TipoCargoTceMt.ESTAGIO_PROFISSIONALIZANTE;
        }

        return null;
    }
}
