/*
 * Holds the protocol's byte values: two start markers, an end marker and the command codes that go
 * at index 5 of a packet, where validarComando checks them in replies.
 */
package br.com.zalleto.sip.business.impl.cartaoponto.coletores.rwtech.command;

public class RwtechComandos {
    /**
     * These values are ints and are narrowed to byte when a packet is built, as
     * criarPacoteCabecalho does with its start, command and end arguments.
     */
    public static final int START_PC = 0x0A;
    public static final int START_DISPOSITIVO = 0x3D;
    public static final int END = 0x40;
    public static final int ENVIAR_DATA_HORA = 0x91;
    public static final int ENVIAR_HORARIO_VERAO = 0x93;
    public static final int LER_HORARIO_VERAO = 0x94;
    public static final int LER_DATA_HORA = 0x92;
    public static final int LER_EMPREGADOR = 0xAB;
    public static final int ENVIAR_EMPREGADOR = 0xBC;
    public static final int ENVIAR_FUNCIONARIO = 0xBE;
    public static final int LER_FUNCIONARIO = 0xBD;
    public static final int ENVIAR_DIGITAL = 0xBF;
    public static final int LER_DIGITAL = 0xAD;
    /**
     * 0xF0 is 240 here, but it is stored as -16 in a packet, which is why reply checks convert the
     * byte back through RwtechConversor.byteToInt.
     */
    public static final int LER_MARCACAO = 0xF0;
    public static final int ENVIAR_QTD_PAPEL = 0xAF;
    public static final int LER_QTD_PAPEL = 0xB0;
    public static final int ENVIAR_QTD_POUCO_PAPEL = 0xB1;
    public static final int LER_QTD_POUCO_PAPEL = 0xB2;
    public static final int VERIFICAR_PAPEL_ENROSCADO = 0xFE;
}
