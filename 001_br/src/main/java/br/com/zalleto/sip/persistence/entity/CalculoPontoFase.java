/*
 * Three stages of the point calculation, declared in the order they move forward, so the ordinal
 * grows as a calculation advances.
 */
package br.com.zalleto.sip.persistence.entity;

public enum CalculoPontoFase
{
    NAO_CALCUALDO,        // O calculo foi marcado para ser executado, ou seja nao foi calculado
    CALCULADO,            // Calculado mas ainda nao foi transferido para a folha de pagamento
    DISPONIVEL_FOLHA;     // Informacoes calculadas foram transferidas para a folha de pagamento
}
