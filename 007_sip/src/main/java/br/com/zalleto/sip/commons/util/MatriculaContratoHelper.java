/*
 * Splits a combined identifier such as "123-4" into numeric parts. The characters before the first
 * hyphen become the Integer matricula. The characters after the last hyphen not at index 0 become
 * the Short contrato.
 */
package br.com.zalleto.sip.commons.util;

public class MatriculaContratoHelper {
    
    public static Integer extractMatriculaFrom(String matriculaContrato){
        String matricula = new String();
        if (matriculaContrato != null){
            for (char character : matriculaContrato.toCharArray()) {
                if (character == '-'){
                    break;
                }
                matricula += character;
            }
        }
        // The string is never null at this point. A null or empty input therefore leaves it empty,
        // and null is returned.
        return matricula.isEmpty() ? null : Integer.parseInt(matricula);
    }
    
    public static Short extractContratoFrom(String matriculaContrato){
        String contrato = new String();
        int indexSeparator = 0;
        int counter = 0;
        if (matriculaContrato != null){
            for (char character : matriculaContrato.toCharArray()) {
                if (character == '-'){
                    indexSeparator = counter;
                }
                // For "123-4" the hyphen is at index 3, so only index 4 onward is kept, giving 4.
                // A hyphen at index 0 leaves indexSeparator at 0, so nothing is collected.
                if (indexSeparator != 0 && counter > indexSeparator){
                    contrato += character;
                }
                counter++;
            }
        }
        return contrato.isEmpty() ? null : Short.valueOf(contrato);
    }
    
    
}
