package br.com.zalleto.sip.business.util.other;

import br.com.zalleto.sip.persistence.entity.Medico;
import br.com.zalleto.sip.persistence.entity.Trabalhador;

/**
 * Lets an examining doctor (medico perito) who logs in to the portal stand where a worker is
 * expected: the worker's name is the doctor's, and getMedico gives the doctor back. It is a plain
 * object, never persisted.
 */
public class TrabalhadorMedicoAdapter extends Trabalhador {

    private static final long serialVersionUID = 1L;

    private final Medico medico;

    public TrabalhadorMedicoAdapter(Medico medico) {
        this.medico = medico;
        setNome(medico.getNome());
    }

    public Medico getMedico() {
        return medico;
    }
}
