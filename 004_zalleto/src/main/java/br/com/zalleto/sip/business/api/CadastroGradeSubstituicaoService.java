/*
 * Declares save, delete and fetch operations for a GradeSubstituicao and its three child levels:
 * divisao, subdivisao and subdivisao item. Each child save also takes the parent GradeSubstituicao
 * as its second argument. All saves and deletes declare a plain Exception, so callers cannot tell
 * failure kinds apart by type.
 */
package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.persistence.entity.GradeSubstituicao;
import br.com.zalleto.sip.persistence.entity.GradeSubstituicaoDivisao;
import br.com.zalleto.sip.persistence.entity.GradeSubstituicaoSubdivisao;
import br.com.zalleto.sip.persistence.entity.GradeSubstituicaoSubdivisaoItem;

import javax.ejb.Local;

@Local
public interface CadastroGradeSubstituicaoService {

    void saveGradeSubstituicao(GradeSubstituicao gradeSubstituicao) throws Exception;

    void deleteGradeSubstituicao(int idGradeSubstituicao) throws Exception;

    GradeSubstituicao getGradeSubstituicaoFetched(int idGradeSubstituicao);

    void saveGradeSubstituicaoDivisao(GradeSubstituicaoDivisao gradeSubstituicaoDivisao, GradeSubstituicao gradeSubstituicao) throws Exception;

    void saveGradeSubstituicaoSubdivisao(GradeSubstituicaoSubdivisao gradeSubstituicaoSubdivisao, GradeSubstituicao gradeSubstituicao) throws Exception;

    void saveGradeSubstituicaoSubdivisaoItem(GradeSubstituicaoSubdivisaoItem gradeSubstituicaoSubdivisaoItem, GradeSubstituicao gradeSubstituicao) throws Exception;

    GradeSubstituicaoDivisao getGradeSubstituicaoDivisaoByDivisao(String divisao);

    GradeSubstituicaoSubdivisao getGradeSubstituicaoSubdivisaoBySubdivisao(String subdivisao);

    /**
     * Items are found by two int keys used together, unlike the String-keyed divisao and
     * subdivisao lookups above.
     */
    GradeSubstituicaoSubdivisaoItem getGradeSubstituicaoSubdivisaoItemBySubdivisaoItem(int idSubdivisaoItem, int idGrade);

    void deleteGradeSubstituicaoDivisao(int id) throws Exception;

    void deleteGradeSubstituicaoSubdivisao(int id) throws Exception;

    void deleteGradeSubstituicaoSubdivisaoItem(int id) throws Exception;
}
