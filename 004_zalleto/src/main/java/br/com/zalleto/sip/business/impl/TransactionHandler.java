package br.com.zalleto.sip.business.impl;

import br.com.zalleto.sip.business.util.exception.BusinessException;

import java.util.concurrent.TimeUnit;

import javax.transaction.HeuristicMixedException;
import javax.transaction.HeuristicRollbackException;
import javax.transaction.NotSupportedException;
import javax.transaction.RollbackException;
import javax.transaction.SystemException;
import javax.transaction.UserTransaction;

/**
 * Classe com todos os métodos necessários para gerenciar transações de um
 * projeto. Basta um objeto dessa classe ser instanciado para todas as
 * transações iniciadas, alteradas ou finalizadas através desse objeto serem
 * controladas.
 */
public class TransactionHandler {

    /**
     * Every transaction opened, committed or undone through this handler goes through this one
     * UserTransaction.
     */
    private UserTransaction userTransaction;

    /**
     * Registra o objeto UserTransaction usado no controle das transações.
     *
     * @param userTransaction objeto que trabalha com o controle de transação.
     */
    public TransactionHandler(UserTransaction userTransaction) {
        this.userTransaction = userTransaction;
    }

    /**
     * Inicia uma transação com timeout especificado.
     *
     * @param minutes quantidade de minutos que a transação suportará antes de
     * desfazer alterações e ser finalizada automaticamente
     * @throws BusinessException caso o transaction manager esteja no estado
     * inválido ou o timeout não deva ser definido
     */
    public void begin(int minutes) throws BusinessException {
        try {
            // Minutes become seconds for the timeout; 5 minutes gives 300. The cast to int can
            // overflow for very large minute counts.
            int seconds = (int) TimeUnit.MINUTES.toSeconds(minutes);
            // The timeout has to be set before begin so that it applies to the transaction being
            // started.
            userTransaction.setTransactionTimeout(seconds);
            userTransaction.begin();
        } catch (SystemException | NotSupportedException e) {
            // The original exception is not kept; callers see only this message.
            throw new BusinessException("Não foi possível iniciar a transação");
        }
    }

    /**
     * Inicia uma transação com timeout padrão de 5 minutos.
     *
     * @throws BusinessException caso o transaction manager esteja no estado
     * inválido ou o timeout não deva ser definido
     */
    public void begin() throws BusinessException {
        begin(5);
    }

    /**
     * Inicia uma transação com timeout padrão de 5 minutos sem lançar
     * exceções.
     */
    public void beginQuietly() {
        // A failed begin goes unnoticed, and later commit or rollback calls then find no active
        // transaction.
        try {
            begin();
        } catch (BusinessException e) {

        }
    }

    
    /**
     * Efetiva todas as alterações até o momento e finaliza a transação.
     *
     * @throws BusinessException caso não seja possível finalizar a transação
     */
    public void commit() throws BusinessException {
        // Commit failures, including a rollback done by the transaction manager, all become one
        // BusinessException.
        try {
            userTransaction.commit();
        } catch (SecurityException | IllegalStateException | RollbackException | HeuristicMixedException
                | HeuristicRollbackException | SystemException e) {
            throw new BusinessException("Não foi possível finalizar a transação");
        }
    }
    
    /**
     * Efetiva todas as alterações até o momento e finaliza a transação. Em caso de erros, suprime
     * as exceções geradas (apenas não efetiva as alterações).
     */
    public void commitQuietly() {
        // If commit fails the changes are not applied and the caller is not told.
        try {
            commit();
        } catch (BusinessException e) {
        }
    }

    /**
     * Desfaz todas as operações realizadas até o momento.
     *
     * @throws BusinessException caso não seja possível desfazer a transação
     */
    public void rollback() throws BusinessException {
        try {
            userTransaction.rollback();
        } catch (IllegalStateException | SecurityException | SystemException e) {
            throw new BusinessException("Não foi possível desfazer a transação");
        }
    }
    
    /**
     * Desfaz todas as operações realizadas até o momento. Em caso de erros, suprime
     * as exceções geradas.
     */
    public void rollbackQuietly() {
        // Suited to cleanup paths, where a failed rollback must not hide the error that caused it.
        try {
            rollback();
        } catch (BusinessException e) {

        }
    }
}
