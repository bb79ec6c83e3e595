/*
 * An event (code, entity and name) as listed on the user-profile and non-opting-worker screens;
 * two items are the same event when code and entity match, so selections survive reloading.
 */
package br.com.zalleto.sip.persistence.vo;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;

@Getter
@AllArgsConstructor
@EqualsAndHashCode(of = {"codigo", "entidadeCodigo"})
public class PerfilEventosVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String codigo;
    private final String entidadeCodigo;
    private final String nome;
}
