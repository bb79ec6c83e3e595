/*
 * Bean validation constraint, kept at runtime so TipoCargoBeanValidator can apply it to a field,
 * method or parameter.
 */
package br.com.zalleto.sip.persistence.vo.ma.tce;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * The TrabalhadorTipoCargo must not be NENHUM unless acceptNenhum (TipoCargoBeanValidator).
 */
@Documented
@Constraint(validatedBy = TipoCargoBeanValidator.class)
@Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
public @interface TipoCargo {

    String message() default "Tipo de cargo inválido.";

    Class<?>[] groups() default {};

    Class<? extends Payload>[] payload() default {};

    // Defaults to true, so an annotation written without this element behaves as if acceptNenhum
    // were set; a use must set false explicitly to change that.
    boolean acceptNenhum() default true;
}
