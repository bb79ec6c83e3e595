/*
 * Declares a local EJB contract for RepConfig records. It covers finding enabled or scheduled
 * configurations, saving them and related Jornada and RepHoraextra rows, and operations that read
 * or write a number, date-time, cards, periods and hours through a RepConfig. Every such operation
 * declares BusinessException.
 */
package br.com.zalleto.sip.business.api.cartaoponto.coletores;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.entity.Jornada;
import br.com.zalleto.sip.persistence.entity.RepConfig;
import br.com.zalleto.sip.persistence.entity.RepHoraextra;
import br.com.zalleto.sip.persistence.entity.Trabalhador;

import java.util.List;

import javax.ejb.Local;

@Local
public interface CadastroRepConfigService {

    List<RepConfig> findHabilitados();

    RepConfig findHabilitadoById(Integer id);

    RepConfig findAgendadoIniById(Integer id);

    List<RepConfig> verificaNumRep(RepConfig repConfig);

    void delete(Integer id);

    void save(RepConfig repConfig) throws BusinessException;

    void saveJornada(Jornada jornada) throws BusinessException;

    void saveRepHoraExtra(RepHoraextra repHoraExtra) throws BusinessException;

    List<RepConfig> findHeAgendadas();

    /**
     * Takes a raw ip and port, not a RepConfig, so it can be called without a configuration
     * object.
     */
    boolean ping(String ip, int port) throws BusinessException;

    String getNumeroDoRep(RepConfig repConfig) throws BusinessException;

    String getDateTime(RepConfig repConfig) throws BusinessException;

    void setDateTime(RepConfig repConfig) throws BusinessException;

    void setCard(RepConfig repConfig, List<Trabalhador> trabalhadores) throws BusinessException;

    /**
     * periodo and horario are passed as two separate string lists.
     */
    void setPeriodHour(RepConfig repConfig, List<String> periodo, List<String> horario) throws BusinessException;

    void clearCard(RepConfig repConfig) throws BusinessException;

    void clearPeriod(RepConfig repConfig) throws BusinessException;

    void clearHour(RepConfig repConfig) throws BusinessException;

    /**
     * Finds by the entidade and numeroRep pair instead of by id.
     */
    RepConfig findHabilitadoBy(String entidade, String numeroRep);

}
