/*
 * Business exception whose message puts the API description first and the status code second:
 * (404, "X") gives "...API de X. Status 404."
 */
package br.com.zalleto.sip.business.util.exception;

public class ApiStatusUnexpectedException extends BusinessException {

    public ApiStatusUnexpectedException(int statusCode, String apiDescription) {
        super(String.format("Retorno inesperado da API de %s. Status %d.", apiDescription, statusCode));
    }

}
