/*
 * Bloc fields with accessors, equals and toString generated by Lombok @Data.
 */
package cn.valritor.card.open.modular.model;

import lombok.Data;

@Data
public class BlocDto {
    private Long accountId;

    private String blocName;

    private String ecId;

    /**
     * The card total is held as a String, not a number.
     */
    private String totalCards;
}
