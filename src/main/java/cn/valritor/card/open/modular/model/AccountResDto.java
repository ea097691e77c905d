/*
 * Holds an ecid and ecName pair; Lombok @Data generates its accessors.
 */
package cn.valritor.card.open.modular.model;

import lombok.Data;

@Data
public class AccountResDto {
    private String ecid;

    private String ecName;

}
