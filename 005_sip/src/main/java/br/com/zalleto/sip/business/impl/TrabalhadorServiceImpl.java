/*
 * Reads worker (Trabalhador) records from the sipwebPU persistence unit. A worker can be found by
 * entity code plus registro, by matricula plus contrato, or by CPF. Text keyed by identification
 * type is parsed into one of these key forms and sent to the matching query. Several lookups fetch
 * many associations in one JPQL query. Requested EntitiesOfTrabalhador values then attach further
 * related entities through the injected services. The list queries return active workers, name or
 * registro matches, and other workers who share a PIS.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.sip.business.api.AtividadeService;
import br.com.zalleto.sip.business.api.CampoUsuarioService;
import br.com.zalleto.sip.business.api.CargoNivelService;
import br.com.zalleto.sip.business.api.CargoService;
import br.com.zalleto.sip.business.api.CategoriaFuncionalService;
import br.com.zalleto.sip.business.api.DivisaoService;
import br.com.zalleto.sip.business.api.EntidadeService;
import br.com.zalleto.sip.business.api.TrabalhadorService;
import br.com.zalleto.sip.business.api.VinculoService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.entity.AtividadePK;
import br.com.zalleto.sip.persistence.entity.CargoPK;
import br.com.zalleto.sip.persistence.entity.CategoriaFuncionalPK;
import br.com.zalleto.sip.persistence.entity.DivisaoPK;
import br.com.zalleto.sip.persistence.entity.LocalTrabalhoPK;
import br.com.zalleto.sip.persistence.entity.SalarioPK;
import br.com.zalleto.sip.persistence.entity.SubdivisaoPK;
import br.com.zalleto.sip.persistence.entity.TipoPonto;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.entity.TrabalhadorPK;
import br.com.zalleto.sip.persistence.entity.TrabalhadorSituacao;
import br.com.zalleto.sip.persistence.entity.VinculoPK;
import br.com.zalleto.sip.persistence.enums.EntitiesOfTrabalhador;
import br.com.zalleto.sip.persistence.util.JPAUtil;
import br.com.zalleto.sipweb.vo.TipoIdentificacaoTrabalhadorVO;

import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

import org.apache.commons.lang3.StringUtils;

/**
 * NOT_SUPPORTED makes the container suspend any caller transaction, so every method here runs
 * without one and only reads.
 */
@Stateless
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
public class TrabalhadorServiceImpl implements TrabalhadorService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;
    /**
     * Each injected service loads one kind of related entity for setEntitiesOfTrabalhadorBy, and
     * cargoService also serves the CARGO_INICIAL branch of the matricula/contrato findBy.
     */
    @EJB
    private CargoService cargoService;
    @EJB
    private AtividadeService atividadeService;
    @EJB
    private LocalTrabalhoService localTrabalhoService;
    @EJB
    private EntidadeService entidadeService;
    @EJB
    private UnidadeService unidadeService;
    @EJB
    private SalarioService salarioService;
    @EJB
    private CategoriaFuncionalService categoriaFuncionalService;
    @EJB
    private VinculoService vinculoService;
    @EJB
    private CargoNivelService cargoNivelService;
    @EJB
    private DivisaoService divisaoService;
    @EJB
    private SubdivisaoService subdivisaoService;
    @EJB
    private CampoUsuarioService campoUsuarioService;

    /**
     * Returns the first worker matching entity and matricula, optionally narrowed to one contrato,
     * or null when nothing matches; getBy by identification type reaches here for the
     * MATRICULA_CONTRATO case.
     */
    @Override
    public Trabalhador getBy(String entidadeCodigo, Integer matricula, Short contrato) {
        StringBuilder sb = new StringBuilder();
        // LEFT JOIN FETCH loads vinculo in the same query while still returning workers that have
        // none; the "(1=1)" lets each later condition start with AND.
        sb.append("SELECT t FROM Trabalhador t LEFT JOIN FETCH t.vinculo v WHERE (1=1)");
        sb.append("AND (t.trabalhadorPK.entidade = :entidadeCodigo)");
        sb.append("AND (t.matricula = :matricula)");
        if (contrato != null) {
            sb.append("AND (t.contrato = :contrato)");
        } else {
            // With no contrato, the rows are ordered by dataDemissao and then by contrato
            // descending, so the single row kept is the first in that order.
            sb.append(" ORDER BY t.dataDemissao, t.contrato DESC");
        }
        TypedQuery<Trabalhador> query = em.createQuery(sb.toString(), Trabalhador.class);
        query.setParameter("entidadeCodigo", entidadeCodigo);
        query.setParameter("matricula", matricula);
        // The contrato parameter is bound only when its clause was appended, because binding a
        // name absent from the query makes JPA throw IllegalArgumentException.
        if (contrato != null) {
            query.setParameter("contrato", contrato);
        }
        // Limiting to one row keeps getSingleResult from throwing NonUniqueResultException when a
        // matricula has several contracts.
        query.setMaxResults(1);
        try {
            return query.getSingleResult();
        } catch (NoResultException nre) {
            return null;
        }
    }

    /**
     * Tells whether a worker exists for the given identification. REGISTRO and any other type are
     * treated as a registro inside the entity. MATRICULA_CONTRATO expects "matricula-contrato"
     * text. A null type or null identification fails with NullPointerException before any query
     * runs.
     */
    @Override
    public boolean doesExistBy(TipoIdentificacaoTrabalhadorVO tipoIdentificacao, String entidade, String identicacaoTrabalhador) throws BusinessException {
        switch (tipoIdentificacao) {
            case REGISTRO:
                return doesExistBy(new TrabalhadorPK(entidade, identicacaoTrabalhador));
            case MATRICULA_CONTRATO: {
                String matricula = null;
                String contrato = null;
                int contador = 0;
                final char SEPARADOR = '-';

                // Splits at the first '-' only; for example "1234-2" gives matricula "1234" and
                // contrato "2", while "1234-2-3" leaves contrato "2-3".
                char[] caracteres = identicacaoTrabalhador.toCharArray();
                for (char caracter : caracteres) {
                    if (caracter == SEPARADOR) {
                        matricula = identicacaoTrabalhador.substring(0, contador);
                        contrato = identicacaoTrabalhador.substring(contador + 1, identicacaoTrabalhador.length());
                        break;
                    }
                    contador++;
                }

                // With no '-' both parts stay null, so input such as "12342" is rejected here with
                // BusinessException.
                if (matricula == null || contrato == null) {
                    throw new BusinessException("Matricula e contrato inválidos");
                }
                // Parsing errors are not BusinessException: an empty part such as in "-2", a
                // non-digit, or a contrato above 32767 throws NumberFormatException.
                return doesExistBy(entidade, Integer.parseInt(matricula), Short.parseShort(contrato));
            }
            default:
                return doesExistBy(new TrabalhadorPK(entidade, identicacaoTrabalhador));
        }
    }

    /**
     * Counts rows with this exact entity, matricula and contrato; COUNT yields a Long, and any
     * value above zero means the worker exists.
     */
    private boolean doesExistBy(String entidade, Integer matricula, Short contrato) {
        Long quantidade = em.createQuery(" SELECT COUNT(t.trabalhadorPK.entidade)  "
                + "FROM Trabalhador t  "
                + "WHERE t.trabalhadorPK.entidade = :entidade  "
                + "AND t.matricula = :matricula  "
                + " AND t.contrato = :contrato ", Long.class)
                .setParameter("entidade", entidade)
                .setParameter("matricula", matricula)
                .setParameter("contrato", contrato)
                .getSingleResult();

        return quantidade != null && quantidade > 0;
    }

    /**
     * Compares the embedded key as a whole, so every field of TrabalhadorPK must match.
     */
    private boolean doesExistBy(TrabalhadorPK pk) {
        Long quantidade = em.createQuery(" SELECT COUNT(t.trabalhadorPK.entidade)  "
                + "FROM Trabalhador t  "
                + "WHERE t.trabalhadorPK = :pk ", Long.class)
                .setParameter("pk", pk)
                .getSingleResult();

        return quantidade != null && quantidade > 0;
    }

    /**
     * Loads a worker from identification text, using the same dispatch and "matricula-contrato"
     * split as doesExistBy. Only the REGISTRO case checks the format first. Results are null when
     * nothing is found.
     */
    @Override
    public Trabalhador getBy(TipoIdentificacaoTrabalhadorVO tipoIdentificacao, String entidade, String identicacaoTrabalhador) throws BusinessException {

        switch (tipoIdentificacao) {
            case REGISTRO:
                // String.matches must cover the whole input, so the registro must be exactly six
                // digits; "12345" and "1234567" are both rejected.
                if (!identicacaoTrabalhador.matches("^\\d{6}")) {
                    throw new BusinessException("Registro inválido");
                }
                return findBy(new TrabalhadorPK(entidade, identicacaoTrabalhador));
            case MATRICULA_CONTRATO: {
                String matricula = null;
                String contrato = null;
                int contador = 0;
                final char SEPARADOR = '-';

                char[] caracteres = identicacaoTrabalhador.toCharArray();
                for (char caracter : caracteres) {
                    if (caracter == SEPARADOR) {
                        matricula = identicacaoTrabalhador.substring(0, contador);
                        contrato = identicacaoTrabalhador.substring(contador + 1, identicacaoTrabalhador.length());
                        break;
                    }
                    contador++;
                }

                if (matricula == null || contrato == null) {
                    throw new BusinessException("Matricula e contrato inválidos");
                }
                // Contrato is never null on this path, so the three-argument getBy filters on it
                // rather than choosing by dataDemissao order.
                return getBy(entidade, Integer.parseInt(matricula), Short.parseShort(contrato));
            }
            default:
                return findBy(new TrabalhadorPK(entidade, identicacaoTrabalhador));
        }
    }

    /**
     * Matches entity and registro as separate fields and returns null when no row has them.
     */
    @Override
    public Trabalhador findBy(TrabalhadorPK pk) {
        TypedQuery<Trabalhador> q = em.createQuery("SELECT t FROM Trabalhador t WHERE "
                + "t.trabalhadorPK.entidade = :entidade and "
                + "t.trabalhadorPK.registro = :registro", Trabalhador.class);
        q.setParameter("entidade", pk.getEntidade());
        q.setParameter("registro", pk.getRegistro());

        try {
            return q.getSingleResult();
        } catch (NoResultException nre) {
            return null;
        }
    }

    /**
     * Lists workers of an entity that are in NORMAL situation and whose ponto type equals the
     * UTILIZA_CARTAO id. Local de trabalho and divisao filters apply only when given as non-empty
     * text. The two enum codes are written into the JPQL as quoted literals rather than bound
     * parameters.
     */
    @Override
    public List<Trabalhador> getListAtivosBy(String entidade, String localTrabalhoCodigo, String divisaoCodigo) {
        StringBuilder sb = new StringBuilder(" SELECT  t ");
        sb.append(" FROM Trabalhador t ");
        sb.append(" WHERE t.trabalhadorPK.entidade = :entidade ");
        // COALESCE replaces a null ponto tipo with '3' before the comparison, so a worker with no
        // tipo matches only if the UTILIZA_CARTAO id is '3'.
        sb.append("     AND COALESCE(t.ponto.tipo, '3') = '").append(TipoPonto.UTILIZA_CARTAO.getId()).append("' ");
        if (localTrabalhoCodigo != null && !localTrabalhoCodigo.isEmpty()) {
            sb.append(" AND t.localTrabalhoCodigo = :localTrabalhoCodigo ");
        }
        if (divisaoCodigo != null && !divisaoCodigo.isEmpty()) {
            sb.append(" AND t.divisaoCodigo = :divisaoCodigo ");
        }
        sb.append(" AND t.situacao = '").append(TrabalhadorSituacao.NORMAL.getCodigo()).append("' ");

        TypedQuery<Trabalhador> query = em.createQuery(sb.toString(), Trabalhador.class)
                .setParameter("entidade", entidade);

        // These tests must repeat the ones that appended the clauses above, or a parameter would
        // be bound for a clause that is absent, or left unbound for one that is present.
        if (localTrabalhoCodigo != null && !localTrabalhoCodigo.isEmpty()) {
            query.setParameter("localTrabalhoCodigo", localTrabalhoCodigo);
        }
        if (divisaoCodigo != null && !divisaoCodigo.isEmpty()) {
            query.setParameter("divisaoCodigo", divisaoCodigo);
        }

        return query.getResultList();
    }

    /**
     * Loads one worker by matricula and contrato, with personal data, cargo atual, vinculo,
     * location, jornada, divisao, subdivisao, unidade, ambiente and atividade fetched in the same
     * query. Only CARGO_INICIAL among the requested extras is acted on here; other values pass
     * through the switch without effect. Returns null when no row matches.
     */
    @Override
    public Trabalhador findBy(
            String entidadeCodigo, 
            Integer matricula, 
            Short contrato,
            EntitiesOfTrabalhador...entitiesOfTrabalhador) {
        try {
            Trabalhador trabalhador = em.createQuery("SELECT t FROM Trabalhador t "
                    + "LEFT JOIN FETCH t.dadosPessoais.instrucao "
                    + "LEFT JOIN FETCH t.dadosPessoais.nacionalidade "
                    + "LEFT JOIN FETCH t.cargoAtual "
                    + "LEFT JOIN FETCH t.vinculo "
                    + "LEFT JOIN FETCH t.localTrabalho "
                    + "LEFT JOIN FETCH t.jornada "
                    + "LEFT JOIN FETCH t.divisao "
                    + "LEFT JOIN FETCH t.subdivisao "
                    + "LEFT JOIN FETCH t.unidade "
                    + "LEFT JOIN FETCH t.ambienteTrabalho "
                    + "LEFT JOIN FETCH t.atividade "
                    + "WHERE t.trabalhadorPK.entidade = :entidadeCodigo "
                    + "AND t.matricula = :matricula "
                    + "AND t.contrato = :contrato", Trabalhador.class)
                    .setParameter("entidadeCodigo", entidadeCodigo)
                    .setParameter("matricula", matricula)
                    .setParameter("contrato", contrato)
                    .setMaxResults(1).getSingleResult();
            
            // Calling with no extras gives an empty array, not null; null arrives only when a
            // caller passes it explicitly.
            if ( entitiesOfTrabalhador != null ) {
                for (EntitiesOfTrabalhador entity : entitiesOfTrabalhador) {
                    switch(entity)
                    {
                        case CARGO_INICIAL: {
                            trabalhador.setCargoInicial(
                                    cargoService.findBy(
                                            new CargoPK(trabalhador.getTrabalhadorPK().getEntidade(),
                                                       trabalhador.getCargoInicialCodigo())));
                            break;
                        }
                    }
                }
            }
            
            return trabalhador;
        } catch (NoResultException e) {
            return null;
        }
    }

    /**
     * em.find returns null for an unknown key, which is passed straight back. Otherwise the
     * requested extras are attached by setEntitiesOfTrabalhadorBy.
     */
    @Override
    public Trabalhador findBy(
            TrabalhadorPK pk, 
            EntitiesOfTrabalhador...entitiesOfTrabalhador) {
        
        try{
            Trabalhador trabalhador = em.find(Trabalhador.class, pk);
            if (trabalhador == null) {
                return null;
            }
            
            trabalhador = setEntitiesOfTrabalhadorBy(trabalhador, entitiesOfTrabalhador);
            return trabalhador;
        }catch(NoResultException e){
            return null;
        }
    }
    
    /**
     * Among an entity's workers with this CPF, the one with the latest dataAdmissao is returned,
     * or null if there is none.
     */
    @Override
    public Trabalhador findBy(String entidade, String cpf) {
        try{
            return em.createQuery(
                "SELECT t "
                + "FROM Trabalhador t "
                + "WHERE t.trabalhadorPK.entidade = :entidade "
                + "   AND t.documentosPessoais.cpf = :cpf "
                + "ORDER BY t.dataAdmissao DESC", Trabalhador.class)                
                .setParameter("entidade", entidade)                
                .setParameter("cpf", cpf)
                .setMaxResults(1).getSingleResult();
        }catch(NoResultException e){
            return null;
        }
    }
            
    /**
     * Fills related entities on the given worker, one per requested value, and returns that same
     * instance. Most lookups pair the entity code from the worker's key with the stored code. A
     * lookup is skipped when its code is null. A value repeated in the arguments repeats the
     * lookup, and a null array leaves the worker unchanged.
     */
    private Trabalhador setEntitiesOfTrabalhadorBy(
            Trabalhador trabalhador,
            EntitiesOfTrabalhador...entitiesOfTrabalhador) {
            
            if ( entitiesOfTrabalhador != null ) {
            for (EntitiesOfTrabalhador entity : entitiesOfTrabalhador) {
                switch(entity)
                {
                    case CARGO_INICIAL: {
                        if ( trabalhador.getCargoInicialCodigo() != null ) {
                            trabalhador.setCargoInicial(
                                    cargoService.findBy(
                                            new CargoPK(trabalhador.getTrabalhadorPK().getEntidade(),
                                                       trabalhador.getCargoInicialCodigo())));
                        }
                        break;
                    }     
                    case ATIVIDADE: {
                        if ( trabalhador.getAtividadeCodigo() != null ) {
                            trabalhador.setAtividade(
                                    atividadeService.findBy(
                                            new AtividadePK(trabalhador.getTrabalhadorPK().getEntidade(),
                                                       trabalhador.getAtividadeCodigo())));
                        }
                        break;
                    }    
                    case LOCAL_TRABALHO: {
                        if ( trabalhador.getLocalTrabalhoCodigo() != null ) {
                            trabalhador.setLocalTrabalho(
                                    localTrabalhoService.findBy(
                                            new LocalTrabalhoPK(trabalhador.getTrabalhadorPK().getEntidade(),
                                                       trabalhador.getLocalTrabalhoCodigo())));
                        }
                        break;
                    }         
                    // Needs no null check of its own, because the entity code is read from the
                    // key, which this case uses without checking.
                    case ENTIDADE: {
                        trabalhador.setEntidade(
                                entidadeService.findBy(trabalhador.getTrabalhadorPK().getEntidade()));
                        break;
                    }
                    // Unidade is found by its code alone, without the entity code; CARGO_NIVEL
                    // below works the same way.
                    case UNIDADE: {
                        if ( trabalhador.getUnidadeCodigo() != null ) {
                            trabalhador.setUnidade(
                                    unidadeService.findBy(trabalhador.getUnidadeCodigo()));
                        }
                        break;
                    }
                    case CARGO_ATUAL: {
                        if ( trabalhador.getCargoAtualCodigo() != null ) {
                            trabalhador.setCargoAtual(
                                    cargoService.findBy(
                                            new CargoPK(trabalhador.getTrabalhadorPK().getEntidade(),
                                                       trabalhador.getCargoAtualCodigo())));
                        }
                        break;
                    }
                    case SALARIO_ATUAL: {
                        if ( trabalhador.getSalarioAtualCodigo() != null ) {
                            trabalhador.setSalarioAtual(
                                    salarioService.findBy(
                                            new SalarioPK(trabalhador.getTrabalhadorPK().getEntidade(),
                                                       trabalhador.getSalarioAtualCodigo())));
                        }
                        break;
                    }      
                    // A BusinessException from the categoria lookup is caught and ignored, so
                    // categoriaFuncional simply stays unset.
                    case CATEGORIA_FUNCIONAL: {
                        if ( trabalhador.getCategoriaFuncionalCodigo() != null ) {
                            try {
                                trabalhador.setCategoriaFuncional(
                                    categoriaFuncionalService.findBy(
                                            new CategoriaFuncionalPK(trabalhador.getTrabalhadorPK().getEntidade(),
                                               trabalhador.getCategoriaFuncionalCodigo())));
                            } catch (BusinessException ex) {  }
                        }
                        break;
                    }      
                    case VINCULO: {
                        if ( trabalhador.getVinculoCodigo() != null ) {
                            trabalhador.setVinculo(
                                    vinculoService.findBy(
                                            new VinculoPK(trabalhador.getTrabalhadorPK().getEntidade(),
                                                       trabalhador.getVinculoCodigo())));
                        }
                        break;
                    }   
                    case CARGO_NIVEL: {
                        if ( trabalhador.getCargoNivelCodigo()!= null ) {
                            trabalhador.setCargoNivel(
                                    cargoNivelService.findBy(trabalhador.getCargoNivelCodigo()));
                        }
                        break;
                    }  
                    case DIVISAO: {
                        if ( trabalhador.getDivisaoCodigo() != null ) {
                            trabalhador.setDivisao(
                                    divisaoService.findBy(
                                            new DivisaoPK(trabalhador.getTrabalhadorPK().getEntidade(),
                                                       trabalhador.getDivisaoCodigo())));
                        }
                        break;
                    }         
                    case SALARIO_INICIAL: {
                        if ( trabalhador.getSalarioInicialCodigo() != null ) {
                            trabalhador.setSalarioInicial(
                                    salarioService.findBy(
                                            new SalarioPK(trabalhador.getTrabalhadorPK().getEntidade(),
                                                       trabalhador.getSalarioInicialCodigo())));
                        }
                        break;
                    } 
                    case SUBDIVISAO: {
                        if ( trabalhador.getSubdivisaoCodigo()!= null ) {
                            trabalhador.setSubdivisao(
                                    subdivisaoService.findBy(
                                            new SubdivisaoPK(trabalhador.getTrabalhadorPK().getEntidade(),
                                                       trabalhador.getSubdivisaoCodigo())));
                        }
                        break;
                    }  
                    // Passes the table name "TRABALHADOR" and a filter text built with the key
                    // values inserted unquoted; for entity "01" and registro "000123" the filter
                    // reads "EMPRESA = 01 AND REGISTRO = 000123".
                    case CAMPOS_USUARIO: {
                        if ( trabalhador.getTrabalhadorPK() != null ) {
                            trabalhador.setCamposUsuario(
                                    campoUsuarioService.findCamposUsuario(
                                            "TRABALHADOR", 
                                            String.format("EMPRESA = %s AND REGISTRO = %s", 
                                                          trabalhador.getTrabalhadorPK().getEntidade(), 
                                                          (trabalhador.getTrabalhadorPK().getRegistro()))));
                        }
                        break;
                    }
                }
            }
        }
            return trabalhador;
    }
    
    /**
     * Loads a worker by key, fetching the same associations as the matricula/contrato findBy plus
     * foto. It then applies every supported extra, which can reload an association such as
     * cargoAtual or vinculo that was already fetched. Returns null when the key is not found.
     */
    @Override
    public Trabalhador findWithFetchBy(
            TrabalhadorPK pk, 
            EntitiesOfTrabalhador... entitiesOfTrabalhador) {
        try{
            Trabalhador trabalhador = em.createQuery("SELECT t FROM Trabalhador t "
                    + "LEFT JOIN FETCH t.dadosPessoais.instrucao "
                    + "LEFT JOIN FETCH t.dadosPessoais.nacionalidade "
                    + "LEFT JOIN FETCH t.cargoAtual "
                    + "LEFT JOIN FETCH t.vinculo "
                    + "LEFT JOIN FETCH t.localTrabalho "
                    + "LEFT JOIN FETCH t.jornada "
                    + "LEFT JOIN FETCH t.divisao "
                    + "LEFT JOIN FETCH t.subdivisao "
                    + "LEFT JOIN FETCH t.unidade "
                    + "LEFT JOIN FETCH t.foto "
                    + "LEFT JOIN FETCH t.ambienteTrabalho "
                    + "LEFT JOIN FETCH t.atividade "                
                    + "WHERE t.trabalhadorPK.entidade = :entidade  "
                    + "AND t.trabalhadorPK.registro = :registro", Trabalhador.class)                
                .setParameter("entidade", pk.getEntidade())
                .setParameter("registro", pk.getRegistro())
                .setMaxResults(1).getSingleResult();
            trabalhador = setEntitiesOfTrabalhadorBy(trabalhador, entitiesOfTrabalhador);
            return trabalhador;
        }catch(NoResultException e){
            return null;
        }
    }
    
    /**
     * Returns the registros of other workers in the same entity whose PIS equals that of the given
     * registro. Both sides must have situacao '1', so a given worker in any other situation yields
     * an empty list. A null PIS matches nothing, because SQL equality with null is never true.
     */
    @Override
    public List<String> findRegistrosWithSamePisBy(TrabalhadorPK pk) {
        
        return em.createQuery(
                    "SELECT DISTINCT "
                  + "        t1.trabalhadorPK.registro "
                  + "FROM "
                  + "        Trabalhador t1 "
                  + "WHERE "
                  + "        t1.trabalhadorPK.entidade  = :entidade "
                  + "AND     t1.situacao                = '1' "
                  + "AND     t1.trabalhadorPK.registro <> :registro "
                  + "AND     EXISTS "
                  + "        ( "
                  + "                SELECT "
                  + "                        1 "
                  + "                FROM "
                  + "                        Trabalhador t2 "
                  + "                WHERE "
                  + "                        t2.trabalhadorPK.entidade = :entidade "
                  + "                AND     t2.documentosPessoais.pis = t1.documentosPessoais.pis "
                  + "                AND     t2.trabalhadorPK.registro = :registro "
                  + "                AND     t2.situacao               = '1' )", String.class) 
                        .setParameter("entidade", pk.getEntidade())
                        .setParameter("registro", pk.getRegistro())
                        .getResultList();
                
    }
    
    /**
     * Same match as findRegistrosWithSamePisBy, but each result is matricula and contrato joined
     * by '-', for example "1234-2". That is the form the MATRICULA_CONTRATO case of getBy and
     * doesExistBy splits apart.
     */
    @Override
    public List<String> findMatriculasContratosWithSamePisBy(TrabalhadorPK pk) {
        
        return em.createQuery( 
                   "SELECT DISTINCT "
                  + "        t1.matricula || '-' || t1.contrato "
                  + "FROM "
                  + "        Trabalhador t1 "
                  + "WHERE "
                  + "        t1.trabalhadorPK.entidade  = :entidade "
                  + "AND     t1.situacao                = '1' "
                  + "AND     t1.trabalhadorPK.registro <> :registro "
                  + "AND     EXISTS "
                  + "        ( "
                  + "                SELECT "
                  + "                        1 "
                  + "                FROM "
                  + "                        Trabalhador t2 "
                  + "                WHERE "
                  + "                        t2.trabalhadorPK.entidade = :entidade "
                  + "                AND     t2.documentosPessoais.pis = t1.documentosPessoais.pis "
                  + "                AND     t2.trabalhadorPK.registro = :registro "
                  + "                AND     t2.situacao               = '1' )", String.class) 
                        .setParameter("entidade", pk.getEntidade())
                        .setParameter("registro", pk.getRegistro())
                        .getResultList();
                
    } 
    
    /**
     * Search box lookup returning at most ten workers with situacao '1', ordered by name. A blank
     * entity code drops the entity filter.
     */
    @Override
    public List<Trabalhador> findByRegistroNome(String entidadeCodigo, String valor) {
        
        StringBuilder sb = new StringBuilder();
		sb.append("SELECT t FROM Trabalhador t WHERE 1=1 ");

		//tem entidade?
		if(StringUtils.isNotBlank(entidadeCodigo)) {
			sb.append("AND t.trabalhadorPK.entidade = :entidadeCodigo ");
		}

		//tem nome ou matricula?
		if(StringUtils.isNumeric(valor) && valor.length() <= 6) {
			sb.append("AND t.trabalhadorPK.registro = :registro ");
		} else {
			sb.append("AND LOWER(t.nome) LIKE :nome ");
		}
                
                sb.append(" AND t.situacao = '1' ");

		//ordenacao
		sb.append("ORDER BY t.nome");

		TypedQuery<Trabalhador> query = em.createQuery(sb.toString(), Trabalhador.class);

		if(StringUtils.isNotBlank(entidadeCodigo)) {
			query.setParameter("entidadeCodigo", entidadeCodigo);
		}

		if(StringUtils.isNumeric(valor) && valor.length() <= 6) {
			query.setParameter("registro", valor);
		} else {
			query.setParameter("nome", JPAUtil.parseLikeContains(valor));
		}
                
                
		query.setMaxResults(10);
		return query.getResultList();
	}
	
    /**
     * The constructor expression builds a new Trabalhador holding only matricula and contrato; the
     * result is not a managed entity and its other fields are not loaded. A missing key gives
     * null, and any other failure is rethrown wrapped in RuntimeException.
     */
    @Override
    public Trabalhador findJustMatriculaContratoBy(TrabalhadorPK pk) {
        try {
            
            String jpql = new StringBuilder()
		.append("select new ").append(Trabalhador.class.getName()).append("(t.matricula, t.contrato) ")
		.append("from Trabalhador t ")
		.append("where t.trabalhadorPK = :pk ")
		.toString();
            
            return em.createQuery(jpql, Trabalhador.class)
                .setParameter("pk", pk)
                .getSingleResult();
        } catch (NoResultException ex) {
            return null;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

}
