package br.com.zalleto.sipweb.api;

import br.com.zalleto.sip.persistence.entity.AvaliacaoQuestionario;

import java.util.List;

import javax.ejb.Local;

@Local
public interface CadastroAvaliacaoService {

    /**
     * Questionnaires whose code or name contains the given text, ignoring case, ordered by name.
     */
    List<AvaliacaoQuestionario> getAvaliacaoQuestionario(String codigoOrNome);
}
