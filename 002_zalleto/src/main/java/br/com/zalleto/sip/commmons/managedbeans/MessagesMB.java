/*
 * Application-scoped facade that queues JSF messages through OmniFaces. Business exceptions,
 * single or listed, become warnings titled Validação, and other exceptions become errors. Every
 * error and warning also sets the PrimeFaces callback parameter validationFailed to true, while
 * info messages leave it unset. addValidationError throws a ValidatorException instead of queueing
 * anything, for use inside validators.
 */
package br.com.zalleto.sip.commmons.managedbeans;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.exception.BusinessExceptionList;

import java.io.Serializable;

import javax.faces.bean.ApplicationScoped;
import javax.faces.bean.ManagedBean;
import javax.faces.validator.ValidatorException;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.omnifaces.util.Messages;
import org.primefaces.context.RequestContext;

@ApplicationScoped
@ManagedBean(name = "messages")
public class MessagesMB implements Serializable {

    private static final long serialVersionUID = 1L;

    public void addError(Exception e) {
        // The innermost cause replaces e when it is an Exception, so a business exception wrapped
        // in other exceptions is still recognised. A root cause that is an Error, or no root cause
        // at all, leaves e unchanged.
        Throwable rootCause = ExceptionUtils.getRootCause(e);
        if (rootCause instanceof Exception) {
            e = (Exception) rootCause;
        }

        // The list type is tested first, and each contained exception becomes its own warning. Any
        // other exception becomes an error carrying its message, or a generic unknown-error text
        // when the message is null.
        if (e instanceof BusinessExceptionList) {
            addBusinessExceptions((BusinessExceptionList) e);

        } else if (e instanceof BusinessException) {
            addBusinessException((BusinessException) e);

        } else {
            // internal error
            addError(StringUtils.defaultString(e.getMessage(), "Ocorreu um erro desconhecido."));
        }

    }

    private void addBusinessExceptions(BusinessExceptionList e) {
        for (BusinessException exception : e.getExceptions()) {
            addBusinessException(exception);
        }
    }

    private void addBusinessException(BusinessException e) {
        addWarning("Validação", e.getMessage());
    }

    public void addError(String detail) {
        addError("Erro", detail);
    }

    /**
     * params are handed to OmniFaces to be formatted into msg.
     */
    public void addError(String header, String msg, Object... params) {
        Messages.create(header).detail(msg, params).error().add();
        setupValidationFailed();
    }

    public void addDefaultError() {
        addError("Erro", "Não foi possivel processar sua requisição. Entre em contato com o administrador do sistema.");
    }

    /**
     * Adds validationFailed with the value true to the PrimeFaces callback parameters of the
     * current request.
     */
    private void setupValidationFailed() {
        RequestContext.getCurrentInstance().addCallbackParam("validationFailed", true);
    }

    public void addSuccessRemove() {
        addInfo("Excluir", "Registro excluido com sucesso");
    }

    public void addSuccessSave() {
        addInfo("Salvar", "Registro salvo com sucesso");
    }

    public void addErrorNoEntity() {
        addError("Atenção", "Selecione um registro");
    }

    /**
     * Info messages are added without touching validationFailed.
     */
    public void addInfo(String header) {
        Messages.create(header).detail("").add();
    }

    public void addInfo(String header, String msg, Object... params) {
        Messages.create(header).detail(msg, params).add();
    }

    public void addWarning(String header) {
        Messages.create(header).detail("").warn().add();
        setupValidationFailed();
    }

    public void addWarning(String header, String msg, Object... params) {
        Messages.create(header).detail(msg, params).warn().add();
        setupValidationFailed();
    }

    /**
     * Throws rather than queueing, so JSF attaches the message to the component under validation
     * and marks it invalid.
     */
    public void addValidationError(String header, String msg) {
        throw new ValidatorException(Messages.create(header).detail(msg).error().get());
    }
}
