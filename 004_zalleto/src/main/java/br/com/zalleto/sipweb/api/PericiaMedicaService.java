package br.com.zalleto.sipweb.api;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.entity.Cid;
import br.com.zalleto.sip.persistence.entity.CodigoAfastamento;
import br.com.zalleto.sip.persistence.entity.Medico;
import br.com.zalleto.sip.persistence.entity.Pericia;
import br.com.zalleto.sip.persistence.entity.PericiaAgenda;
import br.com.zalleto.sip.persistence.entity.PericiaFormulario;
import br.com.zalleto.sip.persistence.entity.PericiaFormularioPergunta;
import br.com.zalleto.sip.persistence.entity.PericiaFormularioResposta;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.entity.TrabalhadorPK;

import java.io.OutputStream;
import java.util.Date;
import java.util.List;

import javax.ejb.Local;

/**
 * Medical examinations (perícias): the appointment book, the examination forms of the examining
 * doctors, the examinations with their answers, their printed guide and the appointment receipt,
 * plus the doctor, CID and leave-code lookups the screens share.
 */
@Local
public interface PericiaMedicaService {

    /**
     * CIDs whose code or name contains the text.
     */
    List<Cid> getCids(String filtro);

    List<Medico> getMedicos(String nome);

    List<Medico> getMedicosPeritos(String nome);

    /**
     * Leave codes of the entity (of any entity when null) whose name contains the text.
     */
    List<CodigoAfastamento> getAfastramentosTipos(String entidadeId, String nome);

    /**
     * Forms of the doctor (of any doctor, public ones included, when null) whose name contains the
     * text.
     */
    List<PericiaFormulario> getFormularios(Integer medicoId, String nome);

    /**
     * Forms an examining doctor may use: the public ones and his own; a super user sees them all.
     */
    List<PericiaFormulario> getFormularios(Integer medicoId, boolean superUser);

    PericiaFormulario getFormulario(int id) throws BusinessException;

    /**
     * A form may be changed or removed only while no examination used it.
     */
    boolean isFormularioEditavel(int id);

    void salvarFormulario(PericiaFormulario formulario);

    void excluirFormulario(int id);

    List<PericiaFormularioPergunta> getPerguntas(int formularioId);

    List<PericiaFormularioResposta> getRespostas(int periciaId);

    /**
     * The appointment of the protocol, when it belongs to the examining doctor (any one for a super
     * user) and has no examination yet.
     */
    PericiaAgenda getPericiaAgendamento(Integer protocolo, Integer medicoId, boolean superUser) throws BusinessException;

    /**
     * Up to 50 examinations of the period, newest first; null filters are left out.
     */
    List<Pericia> getPericias(Integer peritoId, Date inicio, Date fim, TrabalhadorPK trabalhadorPK);

    Pericia getPericia(int id) throws BusinessException;

    void salvarPericia(Pericia pericia) throws BusinessException;

    /**
     * Removes the examination with its answers; one whose leave was already posted is kept.
     */
    void excluirPericia(int id) throws BusinessException;

    OutputStream getGuiaPericiaMedica(Pericia pericia) throws BusinessException;

    /**
     * Appointments that overlap the period; null filters are left out.
     */
    List<PericiaAgenda> getConsultas(Medico perito, Date inicio, Date fim, Trabalhador trabalhador);

    PericiaAgenda salvarConsulta(PericiaAgenda consulta);

    /**
     * An appointment whose examination was already made is kept.
     */
    void removerConsulta(PericiaAgenda consulta) throws BusinessException;

    OutputStream getComprovanteAgendamento(PericiaAgenda consulta) throws BusinessException;
}
