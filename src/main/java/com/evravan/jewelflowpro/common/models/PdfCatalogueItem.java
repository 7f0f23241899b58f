package com.evravan.jewelflowpro.common.models;

/**
 * One PDF catalogue: the name shown, its icon under the CDN, and the saved file's name under
 * uploads/pdf_catalogue/.
 */
public class PdfCatalogueItem {
    private String file_display_name;
    private String pdf_icon;
    private String file_name_saved;

    public PdfCatalogueItem(String file_display_name, String pdf_icon, String file_name_saved) {
        this.file_display_name = file_display_name;
        this.pdf_icon = pdf_icon;
        this.file_name_saved = file_name_saved;
    }

    public String getFile_display_name() {
        return file_display_name;
    }

    public String getPdf_icon() {
        return pdf_icon;
    }

    public String getFile_name_saved() {
        return file_name_saved;
    }
}
