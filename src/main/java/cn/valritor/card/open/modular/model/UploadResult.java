/*
 * Describes a stored upload: its id, suffix, original and final names, and save path.
 */
package cn.valritor.card.open.modular.model;

import lombok.Data;

@Data
public class UploadResult {
    private String fileId;

    private String fileSuffix;

    private String originalFilename;

    private String finalName;

    private String fileSavePath;
}
