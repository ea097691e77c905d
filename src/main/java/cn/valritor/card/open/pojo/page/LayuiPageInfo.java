/*
 * Reply shape for layui tables; code 0 and an empty msg are preset, leaving data and count to
 * fill.
 */
package cn.valritor.card.open.pojo.page;

import lombok.Data;

import java.util.List;

/**
 * layui table的分页结果
 */
@Data
public class LayuiPageInfo {

    private Integer code = 0;

    private String msg = "";

    private List data;

    private long count;
}
