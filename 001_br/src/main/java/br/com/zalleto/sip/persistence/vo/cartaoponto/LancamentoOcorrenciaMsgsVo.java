package br.com.zalleto.sip.persistence.vo.cartaoponto;

/**
 * Result line of an occurrence launch (individual or collective) shown by the occurrence launch
 * screen; it carries the same worker, occurrence, date, message and OK/ERRO tipo as every launch
 * message.
 */
public class LancamentoOcorrenciaMsgsVo extends LancamentoMsgsVo {
}
