package br.com.zalleto.sip.persistence.enums;

/**
 * Who gave a CID attached to an afastamento: the doctor or the perito. Stored by ordinal.
 */
public enum TipoCidEnum {
    MEDICO,
    PERITO;
}
