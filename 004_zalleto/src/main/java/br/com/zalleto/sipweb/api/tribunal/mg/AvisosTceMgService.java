package br.com.zalleto.sipweb.api.tribunal.mg;

import br.com.zalleto.sip.persistence.vo.TceMgParameters;

import java.util.List;

import javax.ejb.Local;

/**
 * Warnings about the data of the month before the TCE-MG remittance is generated.
 */
@Local
public interface AvisosTceMgService {

    /**
     * What is missing for the entity and month in the parameters: a closed payroll, workers' CPF,
     * the TCE-MG requisite of the posts held and the TCE-MG type of the events paid.
     */
    List<String> findAll(TceMgParameters parameters);
}
