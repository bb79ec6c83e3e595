/*
 * A screen (Form) of a user profile's permission lists: its code and caption and, for the screens
 * the profile already has, the stored include/alter/delete flags. Items are the same screen when
 * the form code matches, so the table's selection finds the saved rows among all screens.
 */
package br.com.zalleto.sip.persistence.vo;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@EqualsAndHashCode(of = "codigoForm")
public class PerfilPermissaoAndFormVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer codigoForm;
    private String caption;
    private Boolean incluir;
    private Boolean alterar;
    private Boolean excluir;

    public PerfilPermissaoAndFormVo(Integer codigoForm, String caption) {
        this.codigoForm = codigoForm;
        this.caption = caption;
    }

    public PerfilPermissaoAndFormVo(Integer codigoForm, String caption, Boolean incluir, Boolean alterar, Boolean excluir) {
        this(codigoForm, caption);
        this.incluir = incluir;
        this.alterar = alterar;
        this.excluir = excluir;
    }
}
