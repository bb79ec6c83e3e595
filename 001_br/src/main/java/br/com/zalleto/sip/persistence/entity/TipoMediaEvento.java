/*
 * Averaging methods for events, each with a label and a one-character id. The month-window
 * variants use the digits '2' to '6' as ids. toEntity resolves a stored id to a method and treats
 * any id it does not recognize as MEDIA_HORA_SALARIO.
 */
package br.com.zalleto.sip.persistence.entity;

public enum TipoMediaEvento {
    
    MEDIA_HORA_SALARIO("Média por Hora Salario", 'H'),
    MEDIA_12("Média (Acumula/Divide/12)", 'A'),
    MEDIA_MESES("Média (Acumula/Divide/Meses)", 'M'),
    MEDIA_AVOS("Média (Acumula/Divide/Avos)", 'V'),
    MEDIA_6_ULTIMOS_MESES("Média (Acumula/Divide/06 últimos meses)", '6'),
    MEDIA_5_ULTIMOS_MESES("Média (Acumula/Divide/05 últimos meses)", '5'),
    MEDIA_4_ULTIMOS_MESES("Média (Acumula/Divide/04 últimos meses)", '4'),
    MEDIA_3_ULTIMOS_MESES("Média (Acumula/Divide/03 últimos meses)", '3'),
    MEDIA_2_ULTIMOS_MESES("Média (Acumula/Divide/02 últimos meses)", '2');

    private final String label;
    private final Character id;

    TipoMediaEvento(
        final String label,
        final Character id) {

        this.label = label;
        this.id = id;
    }

    /**
     * 
     * @return the label
     */
    public String getLabel() {
        return label;
    }

    /**
     * 
     * @return the id
     */
    public Character getId() {
        return id;
    }

    /**
     * 
     * @param value
     * @return the TipoMediaEvento correspondent
     */
    public static final TipoMediaEvento toEntity(Character value) {
        // Each id is checked in turn with Character.equals, so a null value matches none of them;
        // for example, '5' returns MEDIA_5_ULTIMOS_MESES and 'M' returns MEDIA_MESES.
        if (MEDIA_12.getId().equals(value)) 
            return MEDIA_12;
        else if (MEDIA_MESES.getId().equals(value)) 
            return MEDIA_MESES;
        else if (MEDIA_AVOS.getId().equals(value)) 
            return MEDIA_AVOS;
        else if (MEDIA_6_ULTIMOS_MESES.getId().equals(value)) 
            return MEDIA_6_ULTIMOS_MESES;
        else if (MEDIA_5_ULTIMOS_MESES.getId().equals(value)) 
            return MEDIA_5_ULTIMOS_MESES;
        else if (MEDIA_4_ULTIMOS_MESES.getId().equals(value)) 
            return MEDIA_4_ULTIMOS_MESES;
        else if (MEDIA_3_ULTIMOS_MESES.getId().equals(value)) 
            return MEDIA_3_ULTIMOS_MESES;
        else if (MEDIA_2_ULTIMOS_MESES.getId().equals(value)) 
            return MEDIA_2_ULTIMOS_MESES;
        
        // 'H' is not tested above and arrives here together with null and unknown ids such as '7';
        // all of them yield MEDIA_HORA_SALARIO.
        return MEDIA_HORA_SALARIO;
    }
}
