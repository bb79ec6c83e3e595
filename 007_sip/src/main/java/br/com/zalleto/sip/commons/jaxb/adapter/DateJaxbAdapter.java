/*
 * Converts between JAXB text and Date in the dd-MM-yyyy form, accepting only strings that match it
 * exactly. A null string unmarshals to null, and a null Date marshals to an empty string.
 */
package br.com.zalleto.sip.commons.jaxb.adapter;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class DateJaxbAdapter extends XmlAdapter<String, Date>
{

   @Override
   public Date unmarshal(String value) throws Exception
   {
      if (value != null)
      {
         try
         {
            // A new formatter per call means no formatter instance is shared between calls.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
            Date dataConvertida = simpleDateFormat.parse(value);

            // Formatting the parsed result back and comparing rejects input that parse accepts but
            // rolls over; day 31 of month 02 becomes a day in the next month, so the strings
            // differ.
            if (!value.equals(simpleDateFormat.format(dataConvertida)))
            {
               throw new Exception();
            }

            return dataConvertida;

         } catch (Exception e)
         {
            // Any parse failure, including the mismatch above, surfaces with this single message.
            throw new Exception("Data Inválida o formato aceito é dd-MM-yyyy");
         }
      } else
      {
         return null;
      }
   }

   @Override
   public String marshal(Date value) throws Exception
   {
      return value != null ? new SimpleDateFormat("dd-MM-yyyy").format(value) : "";
   }
}
