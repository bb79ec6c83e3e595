/*
 * Links each kind of logged movement to the name of the table where it is stored, and getBy finds
 * the kind from a table name.
 */
package br.com.zalleto.sip.persistence.enums;

public enum TipoLog {
    FERIAS("MOVTOFERIAS"), AFASTAMENTO("MOVTOSEFIP"), FALTA("FALTAS"),
    LICENCA_PREMIO("MOVTOLICENCAPREMIO"), CANCELAMENTO_FERIAS("CANCELA_FERIAS"), CANCELAMENTO_LICENCA_PREMIO("CANCELA_LICENCAPREMIO");
    
    private final String tableName;
    
    /**
     * tableName must not be null, because isEmpty is called on it. An empty or unknown name
     * returns null, and matching is exact.
     */
    public static TipoLog getBy(String tableName) {
        if (!tableName.isEmpty()) {
            for (TipoLog tipoLog : values()) {
                if (tipoLog.getTableName().equals(tableName)) {
                    return tipoLog;
                }
            }
        }
        return null;
    }
    
    private TipoLog(String tableName) {
        this.tableName = tableName;
    }

    public String getTableName() {
        return tableName;
    }
}
