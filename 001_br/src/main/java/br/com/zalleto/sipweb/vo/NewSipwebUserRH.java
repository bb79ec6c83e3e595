package br.com.zalleto.sipweb.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * What HR types to create a worker's portal login or send a new password: matricula and CPF
 * identify the worker, usuarioWeb is the login, email where the password goes, and ip the address
 * the request came from.
 */
@Data
public class NewSipwebUserRH implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer matricula;
    private String cpf;
    private String usuarioWeb;
    private String email;
    private String ip;
}
