/*
 * One row of card import data, bound by OpenCSV through header names.
 */
package cn.valritor.card.open.modular.model;

import com.opencsv.bean.CsvBindByName;
import lombok.Data;

@Data
public class CardImportDto {
    /**
     * Only header names are matched, so column order in the file does not matter.
     */
    @CsvBindByName(column = "MSISDN")
    private String msisdn;

    @CsvBindByName(column = "ICCID")
    private String iccid;

    @CsvBindByName(column = "IMSI")
    private String imsi;
}
