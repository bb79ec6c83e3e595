package br.com.zalleto.sipweb.vo;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * What a worker types on the portal to create a login or recover the password: matricula, CPF,
 * PIS and birth date identify the worker; usuarioWeb and senha are the login chosen.
 */
@Data
public class NewSipwebUser implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer matricula;
    private String cpf;
    private String pis;
    private Date datanascimento;
    private String usuarioWeb;
    private String senha;
}
