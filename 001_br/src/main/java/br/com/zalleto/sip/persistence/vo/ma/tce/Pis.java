/*
 * Declares a bean validation constraint for a String field, method or parameter, kept at runtime
 * for PisBeanValidator to apply; unlike Cpf, it has no nullable switch.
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
 * The String must be a valid PIS/PASEP (PisBeanValidator).
 */
@Documented
@Constraint(validatedBy = PisBeanValidator.class)
@Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
public @interface Pis {

    // Default text reported when the check fails; each use of the annotation may override it.
    String message() default "PIS/PASEP inválido.";

    Class<?>[] groups() default {};

    Class<? extends Payload>[] payload() default {};
}
