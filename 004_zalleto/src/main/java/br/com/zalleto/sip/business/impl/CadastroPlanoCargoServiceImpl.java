/*
 * Manages job plans, the jobs placed in each plan (PlanoCargosCargo), and the ordered salary steps
 * of each job (CargoSalario). Reads run without a transaction. The paged read loads one page of
 * plan entries and then every salary for that page in a single query, distributing the salaries to
 * their entries in memory. Saves give new rows ids from GenIdService generators. For a new plan
 * entry, the entry's id is also copied onto its salaries. A job may appear only once per plan, and
 * deleting a row that does not exist raises EntityNotFoundForRemove.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.sip.business.api.CadastroPlanoCargoService;
import br.com.zalleto.sip.business.api.GenIdService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.exception.EntityNotFoundForRemove;
import br.com.zalleto.sip.business.util.exception.NullEntityException;
import br.com.zalleto.sip.persistence.entity.CargoSalario;
import br.com.zalleto.sip.persistence.entity.PlanoCargo;
import br.com.zalleto.sip.persistence.entity.PlanoCargosCargo;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;
import javax.persistence.TypedQuery;

@Stateless
public class CadastroPlanoCargoServiceImpl implements CadastroPlanoCargoService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    @EJB
    private GenIdService genIdService;

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public List<PlanoCargosCargo> getPlanoCargosCargo(int first, int pageSize, String sortField, String sortOrder,
            Integer planoCargoId) {
        // only plain property paths and ASC/DESC may go into the ORDER BY clause
        String orderField = sortField != null && sortField.matches("[A-Za-z_][A-Za-z0-9_.]*") ? sortField : "id";
        // Anything other than DESC, including null, sorts ascending.
        String orderDirection = "DESC".equalsIgnoreCase(sortOrder) ? "DESC" : "ASC";

        StringBuilder sb = new StringBuilder();
        sb.append("SELECT DISTINCT p FROM PlanoCargosCargo p ");
        sb.append("LEFT JOIN FETCH p.cargo ");
        sb.append("WHERE p.planoCargoId = :planoCargoId ");
        // The field is placed after "p.", so a path such as cargo.nome sorts by p.cargo.nome.
        sb.append("ORDER BY p.").append(orderField).append(" ").append(orderDirection);

        TypedQuery<PlanoCargosCargo> q = em.createQuery(sb.toString(), PlanoCargosCargo.class);
        q.setParameter("planoCargoId", planoCargoId);
        // first is the zero-based row offset of the page and pageSize is its maximum row count.
        q.setFirstResult(first);
        q.setMaxResults(pageSize);
        List<PlanoCargosCargo> planoCargosCargoList = q.getResultList();
        // a plan with no positions has no salaries to read (an empty IN list is no valid SQL)
        if (planoCargosCargoList.isEmpty()) {
            return planoCargosCargoList;
        }

        // One query with an IN over the whole page replaces a query per entry. Ordering by ordem
        // here is what keeps each entry's salaries in step order after they are distributed.
        TypedQuery<CargoSalario> queryCargoSalario = em.createQuery("SELECT cs FROM CargoSalario cs LEFT JOIN FETCH cs.salario "
                    + "WHERE cs.planoCargosCargo in (:planoCargosCargoList) "
                    + "ORDER BY cs.ordem", CargoSalario.class);
        queryCargoSalario.setParameter("planoCargosCargoList", planoCargosCargoList);
        List<CargoSalario> cargoSalarioList = queryCargoSalario.getResultList();

        // hand each loaded salary to its plan entry, consuming the list as it goes
        for (PlanoCargosCargo planoCargosCargoAtual : planoCargosCargoList) {
            List<CargoSalario> cargoSalarioByPlanoList = new ArrayList<>();
            int index = 0;
            // For entries 7 and 9 with salaries ordered [7a, 9a, 7b], entry 7 takes 7a and 7b,
            // leaving [9a], and entry 9 then takes 9a. Every entry gets a list, empty if nothing
            // matched.
            while (index < cargoSalarioList.size()) {
                CargoSalario cargoSalarioAtual = cargoSalarioList.get(index);
                if (planoCargosCargoAtual.getId().equals(cargoSalarioAtual.getPlanoCargosCargoId())) {
                    cargoSalarioByPlanoList.add(cargoSalarioAtual);
                    cargoSalarioList.remove(index);
                } else {
                    // The index only advances on a miss, because remove shifts the next element
                    // into the current slot.
                    ++index;
                }
            }
            planoCargosCargoAtual.setCargoSalarioList(cargoSalarioByPlanoList);
        }

        return planoCargosCargoList;
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public int getPlanoCargosCargoCount(Integer planoCargoId) {

        // DISTINCT counts each entry once, and COALESCE ensures a number is returned, so a plan
        // with no entries gives 0.
        TypedQuery<Long> q = em.createQuery(
                "SELECT COALESCE(COUNT(DISTINCT p.id), 0) FROM PlanoCargosCargo p WHERE p.planoCargoId = :planoCargoId",
                Long.class);
        q.setParameter("planoCargoId", planoCargoId);

        Long count = q.getSingleResult();
        return count.intValue();
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public int getMaxNiveis(Integer planoCargoId) {

        // Counts the salary steps of each entry in the plan and keeps only the highest count.
        // Entries with 3 and 5 steps give 5; the left join lets an entry with no steps count as 0.
        Query q = em.createQuery("SELECT p.id, COUNT(s.cargoSalarioId) AS qtd FROM PlanoCargosCargo p "
                + "LEFT JOIN p.cargoSalarioList s WHERE p.planoCargoId = :planoCargoId "
                + "GROUP BY p.id ORDER BY qtd DESC");
        q.setParameter("planoCargoId", planoCargoId);
        q.setMaxResults(1);
        
        try {
            Object[] result = (Object[]) q.getSingleResult();
            return ((Long) result[1]).intValue();
        } catch (NoResultException nre) {
            // A plan with no entries at all has no group row, so 0 is returned.
            return 0;
        }
    }

    @Override
    public void savePlanoCargosCargo(PlanoCargosCargo planoCargosCargo) throws BusinessException {

        // Salary ids are assigned before the branch, so new steps added to an existing entry also
        // get ids before the merge. The list must be non-null.
        setCargosSalariosIDs(planoCargosCargo.getCargoSalarioList());
        // ordem follows the list position, as in saveCargosSalarios, so the steps keep the order given
        for (int index = 0; index < planoCargosCargo.getCargoSalarioList().size(); ++index) {
            planoCargosCargo.getCargoSalarioList().get(index).setOrdem((short) (index + 1));
        }

        if (planoCargosCargo.getId() == null) {
            // The duplicate check throws before the entry's own id is drawn.
            existsCargoOnPlanoCargosCargo(planoCargosCargo);
            int newID = genIdService.getNext("GEN_PLANOCARGOSCARGO").intValue();
            planoCargosCargo.setId(newID);
            // New salaries cannot yet carry the new entry's id, so it is copied onto each of them
            // before persisting.
            setPlanoCargosCargoIDs(planoCargosCargo.getCargoSalarioList(), newID);
            em.persist(planoCargosCargo);
        } else {
            // On update, each salary's planoCargosCargoId is left as the caller set it.
            em.merge(planoCargosCargo);
        }

    }

    private void setCargosSalariosIDs(List<CargoSalario> cargoSalarioList) {
        for (CargoSalario cs : cargoSalarioList) {
            if (cs.getCargoSalarioId() == null) {
                // Only steps without an id draw one from GEN_CARGOSAL; existing ids are kept.
                int newID = genIdService.getNext("GEN_CARGOSAL").intValue();
                cs.setCargoSalarioId(newID);
            }
        }
    }

    public void setPlanoCargosCargoIDs(List<CargoSalario> cargoSalarioList, int planoCargosCargoID) {
        for (CargoSalario cs : cargoSalarioList) {
            // Overwrites the owning entry id on every salary in the list, whatever value it held
            // before.
            cs.setPlanoCargosCargoId(planoCargosCargoID);
        }
    }

    private void existsCargoOnPlanoCargosCargo(PlanoCargosCargo planoCargosCargo) throws BusinessException {
        // Filters on both the plan id and the job key, so the same job may still appear in other
        // plans. getCargo must be non-null here.
        TypedQuery<Boolean> q = em.createQuery("SELECT CASE WHEN  COALESCE(COUNT(DISTINCT p.id), 0) > 0 THEN TRUE ELSE FALSE END "
                + "FROM PlanoCargosCargo p WHERE p.planoCargoId = :planoCargoId AND p.cargo.cargoPK = :cargoPK", Boolean.class);
        q.setParameter("planoCargoId", planoCargosCargo.getPlanoCargoId());
        q.setParameter("cargoPK", planoCargosCargo.getCargo().getCargoPK());

        Boolean isThere = q.getSingleResult();

        if (isThere) {
            // The message receives the job name first and the plan name second.
            String msg = "O cargo %s já está cadastro em %s";
            String plano = planoCargosCargo.getPlanoCargo().getNome();
            String cargo = planoCargosCargo.getCargo().getNome();
            throw new BusinessException(String.format(msg, cargo, plano));
        }
    }

    @Override
    public void deletePlanoCargosCargo(int planoCargosCargoID) throws EntityNotFoundForRemove {
        PlanoCargosCargo p = em.find(PlanoCargosCargo.class, planoCargosCargoID);
        if (p != null) {
            em.remove(p);
        }else{
            // Unlike Pessoa and PCMSO deletion, a missing row is reported to the caller.
            throw new EntityNotFoundForRemove();
        }
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public List<CargoSalario> getCargosSalariosByPlanoCargosCargoID(int planoCargosCargoID) {
        // Filters on the id column directly and fetches salario, returning the steps in ordem
        // order.
        TypedQuery<CargoSalario> q = em.createQuery(
                "SELECT cs FROM CargoSalario cs "
                + "LEFT JOIN FETCH cs.salario "
                + "WHERE cs.planoCargosCargoId = :planoCargosCargoID "
                + "ORDER BY cs.ordem", CargoSalario.class);

        q.setParameter("planoCargosCargoID", planoCargosCargoID);

        return q.getResultList();
    }

    @Override
    public void saveCargosSalarios(List<CargoSalario> cargoSalarioList) {

        for (int index = 0; index < cargoSalarioList.size(); ++index) {
            CargoSalario cs = cargoSalarioList.get(index);

            // ordem follows list position starting at 1: a list of three steps gets 1, 2 and 3.
            // Reordering the list before saving is therefore what changes the step order.
            short order = (short) (index + 1);
            cs.setOrdem(order);

            // Rows without an id are new and get one from GEN_CARGOSAL before persist; all others
            // are merged.
            if (cs.getCargoSalarioId() == null) {
                int newID = genIdService.getNext("GEN_CARGOSAL").intValue();
                cs.setCargoSalarioId(newID);
                em.persist(cs);
            } else {
                em.merge(cs);
            }
        }
    }

    @Override
    public void deleteCargoSalario(Integer cargoSalarioId) throws BusinessException {
        CargoSalario cs = em.find(CargoSalario.class, cargoSalarioId);
        if (cs != null) {
            em.remove(cs);
        } else {
            throw new EntityNotFoundForRemove();
        }
    }

    @Override
    public void savePlanoCargo(PlanoCargo planoCargo) throws NullEntityException {
        if (planoCargo != null) {
            // A new plan takes its id from GEN_PLANOCARGOS; a plan with an id is merged.
            if (planoCargo.getId() == null) {
                int newID = genIdService.getNext("GEN_PLANOCARGOS").intValue();
                planoCargo.setId(newID);
                em.persist(planoCargo);
            } else {
                em.merge(planoCargo);
            }
        } else {
            throw new NullEntityException();
        }
    }

    @Override
    public void deletePlanoCargo(Integer planoCargo) throws BusinessException {

        PlanoCargo p = em.find(PlanoCargo.class, planoCargo);
        // A missing plan raises EntityNotFoundForRemove, the same as the other deletes in this
        // class.
        if (p != null) {
            em.remove(p);
        } else {
            throw new EntityNotFoundForRemove();
        }
    }

}
