/*
 * Declares the local contract for PlanoCargo records, their PlanoCargosCargo entries and the
 * CargoSalario rows of each entry. Entries are counted and read page by page per plan id, and
 * salaries are read per entry id and saved as a list. Each level has its own delete.
 */
package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.exception.EntityNotFoundForRemove;
import br.com.zalleto.sip.business.util.exception.NullEntityException;
import br.com.zalleto.sip.persistence.entity.CargoSalario;
import br.com.zalleto.sip.persistence.entity.PlanoCargo;
import br.com.zalleto.sip.persistence.entity.PlanoCargosCargo;

import java.util.List;

import javax.ejb.Local;

@Local
public interface CadastroPlanoCargoService {

    public int getMaxNiveis(Integer planoCargoId);

    public int getPlanoCargosCargoCount(Integer planCargosId);

    /**
     * Paged, sorted read for one plan id; getPlanoCargosCargoCount takes the same plan id and
     * returns the total as an int.
     */
    public List<PlanoCargosCargo> getPlanoCargosCargo(
            int start, int qtd, String sortField, String sortOrder, Integer planCargosId);

    public void savePlanoCargosCargo(PlanoCargosCargo planCargosCargo) throws BusinessException;

    /**
     * Declares EntityNotFoundForRemove rather than BusinessException, so callers catch that type
     * for a failed removal.
     */
    public void deletePlanoCargosCargo(int planCargosCargoId) throws EntityNotFoundForRemove;

    public List<CargoSalario> getCargosSalariosByPlanoCargosCargoID(int planCargosCargoId);

    /**
     * The batch save of a whole list declares no checked exception.
     */
    public void saveCargosSalarios(List<CargoSalario> cargosSalarios);

    public void deleteCargoSalario(Integer cargoSalarioId) throws BusinessException;

    public void savePlanoCargo(PlanoCargo planoCargo) throws NullEntityException;

    public void deletePlanoCargo(Integer codigo) throws BusinessException;   
    
}
