package br.com.zalleto.sipweb.api.ws;

import br.com.zalleto.sipweb.vo.ws.TrabalhadorDisponivelWsVo;

import javax.ejb.Local;

@Local
public interface TrabalhadorDisponivelWsService {

    /**
     * Whether the person with this CPF is at work today or away (holidays, premium leave, leave of
     * absence or excused absence). ClassNotFoundException when the CPF has no active contract.
     */
    TrabalhadorDisponivelWsVo findBy(String cpf) throws ClassNotFoundException;
}
