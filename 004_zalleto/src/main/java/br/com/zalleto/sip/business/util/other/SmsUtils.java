package br.com.zalleto.sip.business.util.other;

import br.com.zalleto.sip.business.util.exception.SendSmsFailedException;
import br.com.zalleto.sip.persistence.entity.EntidadeSipweb;
import br.com.zalleto.util.criptografy.LoginCriptografyFactory;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.apache.commons.lang3.StringUtils;

/**
 * Sends SMS through the HTTP gateway configured in the entity's SIPWEB settings (SMS host, port,
 * user and encrypted password). The message goes as a GET with the fields usuario, senha, numero
 * and mensagem, and any answer other than 2xx counts as a failure.
 */
public class SmsUtils {

    private static SmsUtils instance;

    public static SmsUtils getInstance() {
        if (instance == null) {
            instance = new SmsUtils();
        }
        return instance;
    }

    public void sendSms(EntidadeSipweb entidadeSipweb, String numeroCelular, String mensagem) throws SendSmsFailedException {
        if ((entidadeSipweb == null) || StringUtils.isBlank(entidadeSipweb.getSmsHost()) || (entidadeSipweb.getSmsPort() == null)) {
            throw new SendSmsFailedException("O sistema não está devidamente configurado, não existe um servidor de SMS configurado. Por favor entre em contato com o RH.");
        }
        String numero = StringUtils.defaultString(numeroCelular).replaceAll("\\D", "");
        if (numero.isEmpty()) {
            throw new SendSmsFailedException("Número de celular não informado.");
        }
        try {
            URL url = new URL(String.format("http://%s:%d/?usuario=%s&senha=%s&numero=%s&mensagem=%s",
                    entidadeSipweb.getSmsHost().trim(), entidadeSipweb.getSmsPort(),
                    encode(entidadeSipweb.getSmsUsuario()), encode(getCleanPassword(entidadeSipweb.getSmsSenha())),
                    numero, encode(mensagem)));
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            int statusCode = connection.getResponseCode();
            connection.disconnect();
            if (statusCode < 200 || statusCode >= 300) {
                throw new SendSmsFailedException(String.format("Não foi possível enviar o SMS. O servidor de SMS respondeu com o status %d.", statusCode));
            }
        } catch (IOException e) {
            throw new SendSmsFailedException("Não foi possível enviar o SMS. Verifique a configuração do servidor de SMS.");
        }
    }

    private String encode(String value) throws IOException {
        return URLEncoder.encode(StringUtils.defaultString(value), StandardCharsets.UTF_8.name());
    }

    /**
     * The stored password is kept encrypted and is decoded only when the message is sent.
     */
    private String getCleanPassword(String cryptedPassword) {
        return StringUtils.isBlank(cryptedPassword) ? cryptedPassword : LoginCriptografyFactory.getNewLoginCriptografySipweb().getCleanText(cryptedPassword);
    }
}
