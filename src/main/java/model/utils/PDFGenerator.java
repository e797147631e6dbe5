package main.java.model.utils;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chapter;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfGState;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.draw.VerticalPositionMark;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.util.Date;
import java.util.Map;

import javax.imageio.ImageIO;

import main.java.model.collections.InfoArchitecture;

/**
 * La classe crée à partir d'un objet {@link InfoArchitecture} une fiche sous format PDF
 */
public class PDFGenerator {

    private static BaseColor greenMyCinema = new BaseColor(81, 148, 126);
    private static BaseColor grayMyCinema = new BaseColor(103, 101, 101);

    /**
     * The fonts are static and shared by every generator instance.
     */
    private static Font titleFont = new Font(Font.FontFamily.TIMES_ROMAN, 24, Font.BOLD, greenMyCinema);
    private static Font subtitleFont = new Font(Font.FontFamily.TIMES_ROMAN, 16, Font.NORMAL, greenMyCinema);
    private static Font textFont = new Font(Font.FontFamily.TIMES_ROMAN, 12, Font.NORMAL, grayMyCinema);
    private static Font boldFont = new Font(Font.FontFamily.TIMES_ROMAN, 14, Font.BOLD, grayMyCinema);

    private Document document;
    private PdfWriter writer;

    /**
     * Constructeur par défaut
     */
    public PDFGenerator(){
        try {
            document = new Document();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * La méthode créée une fiche détaillée pour un film
     * @param infos Les infos sur le film
     * @param filePath Le chemin vers lequel exporter le PDF
     * @return faux si le PDF n'a pas pu être écrit
     */
    public boolean generateFiche(InfoArchitecture infos, String filePath){
        try (FileOutputStream out = new FileOutputStream(filePath)) {
            // The writer must be attached before the document is opened, and metadata must be set
            // before open() writes the header.
            writer = PdfWriter.getInstance(document, out);
            document.open();
            addMetaData(document, "Fiche de \"" + infos.titre + "\"");
            writePage(infos);
            // close() writes the file; if an earlier step throws, the stream is still closed but
            // the PDF is incomplete.
            document.close();
            return true;
        } catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }

    /**
     * La méthode créée un répertoire de films (une fiche par film sur chaque page du PDF)
     * @param filmInfos La map avec les infos sur les films (chaine : le titre du film ; {@link InfoArchitecture} : les infos)
     * @param filePath Le chemin vers lequel exporter le PDF
     * @return faux si le PDF n'a pas pu être écrit
     */
    public boolean generateBook(Map<String, InfoArchitecture> filmInfos, String filePath){
        try (FileOutputStream out = new FileOutputStream(filePath)) {
            writer = PdfWriter.getInstance(document, out);
            document.open();
            addMetaData(document, "Répertoire de films");
            addTableOfContents(filmInfos);

            int nbFilms = filmInfos.size();
            int i = 0;
            // The table of contents iterates the same keySet in the same way, so the page numbers
            // listed there match the order in which pages are written here, as long as the map is
            // not changed in between.
            for (String film : filmInfos.keySet()){
                i++;
                // The number passed here counts film pages starting at 1; the table of contents
                // page is not counted.
                writePage(filmInfos.get(film), i);
                // No page break after the last film, so the PDF does not end with a blank page.
                if (i<nbFilms)
                    newPage();
            }
            document.close();
            return true;
        } catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }

    /**
     * La méthode écrit une page avec les infos sur un film
     * @param infos Les infos sur le film à ajouter à la page
     */
    private void writePage(InfoArchitecture infos){
        try {
            // Both watermarks draw on the content layer under the text of the current page, so
            // they must be added before newPage() moves to the next page.
            addMyCinemaWatermark(writer, document);
            addTitle(document, infos.titre, infos.titreOriginal);
            addAffiche(document, infos.affiche, 150);
            addInfos(document, writer, infos);
            addGenerateWatermark(writer, document);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * La méthode écrit une page avec les infos sur un film (et le numéro de page)
     * @param infos Les infos sur le film à ajouter à la page
     * @param pageNumber Le nombre de la page
     */
    private void writePage(InfoArchitecture infos, int pageNumber){
        try {
            addMyCinemaWatermark(writer, document);
            addTitle(document, infos.titre, infos.titreOriginal);
            addAffiche(document, infos.affiche, 150);
            addInfos(document, writer, infos);
            addGenerateWatermark(writer, document, pageNumber);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Ajoute une nouvelle page vierge au PDF
     */
    private void newPage(){
        document.newPage();
    }

    /**
     * Ajoute des "mots-clés" sur le fichier PDF (ceux visibles dans les propriétés)
     * @param document Document
     * @param title Le titre à associer au fichier
     */
    private void addMetaData(Document document, String title){
        document.addTitle(title);
        document.addSubject("http://www.software.example");
        document.addKeywords("myCinema, logiciel gratuit de gestion de vidéothèque");
        document.addAuthor("Studio Exemple (Jean Martin)");
        document.addCreator("myCinema");
    }

    /**
     * Ajoute le titre du film
     * @param document Document
     * @param titre Le titre du film
     * @param titreOriginal Le titre original du film
     * @throws DocumentException Exception dans le cas ou l'ouverture du {@link Document} a échoué
     */
    private void addTitle(Document document, String titre, String titreOriginal) throws DocumentException {
        Paragraph preface = new Paragraph();
        preface.setAlignment(Element.ALIGN_CENTER);
        addEmptyLine(preface, 1);
        preface.add(new Paragraph(titre, titleFont));
        preface.add(new Paragraph(titreOriginal, subtitleFont));
        addEmptyLine(preface, 1);
        document.add(preface);
    }

    /**
     * Ajoute l'affiche du film
     * @param document Document
     * @param affichePath chemin de l'affiche
     * @param newWidth La nouvelle largeur de l'affiche
     * @throws DocumentException Exception dans le cas ou l'ouverture du {@link Document} a échoué
     */
    private void addAffiche(Document document, String affichePath, int newWidth) throws DocumentException{
        Paragraph p = new Paragraph();
        try {
            Graphics2D g;
            // Any exception here, including an unreadable or missing poster file, is swallowed and
            // the page simply has no poster.
            BufferedImage bi = ImageIO.read(new File(affichePath));
            int w = bi.getWidth();
            int h = bi.getHeight();

            // The scale factor keeps the aspect ratio: a 600x900 poster with newWidth 150 gives
            // factor 4.0 and a 150x225 image.
            double factor = (double) w / newWidth;

            int newW = (int) (w / factor);
            int newH = (int) (h / factor);

            BufferedImage dimg = new BufferedImage(newW, newH, bi.getType());
            g = dimg.createGraphics();
            g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
            g.drawImage(bi, 0, 0, newW, newH, 0, 0, w, h, null);
            g.dispose();

            Image image = Image.getInstance(dimg, null);
            image.setAlignment(Element.ALIGN_CENTER);
            p.add(image);
            addEmptyLine(p, 2);
            document.add(p);
        } catch (Exception ignored){}
    }

    /**
     * Ajoute les informations et le synopsis une fois les ajouts au document PDF terminées
     * @param document Document
     * @param writer PdfWriter
     * @param infos Les infos du film
     * @throws DocumentException Exception dans le cas ou l'ouverture du {@link Document} a échoué
     */
    private void addInfos(Document document, PdfWriter writer, InfoArchitecture infos) throws DocumentException{
        Paragraph p = new Paragraph();
        p.add(prepareLine("Date de sortie", infos.dateDeSortie));
        p.add(prepareLine("Type de public", infos.publicType));
        p.add(prepareLine("Durée", infos.duree));
        p.add(prepareLine("Genre", infos.genre));
        p.add(prepareLine("Réalisateur", infos.realisateur));
        p.add(prepareLine("Acteurs", infos.acteurs));
        p.add(prepareLine("Note de la presse", infos.notePresse));
        p.add(prepareLine("Note des spectateurs", infos.noteSpec));
        addEmptyLine(p, 2);
        // The empty content gives a bold "Synopsis" label with nothing after the tab.
        p.add(prepareLine("Synopsis", ""));
        addEmptyLine(p, 1);
        Paragraph s = new Paragraph();
        s.setAlignment(Element.ALIGN_JUSTIFIED);
        s.add(new Chunk(infos.synopsis, textFont));
        p.add(s);

        ColumnText col = new ColumnText(writer.getDirectContent());
        // The column is drawn at fixed page coordinates (x 50 to 550, y 50 to 500, leading 24),
        // outside the normal document flow, so it does not push the page forward. Because go() is
        // called only once, text that does not fit inside this box is not carried onto a following
        // page.
        col.setSimpleColumn(50, 50, 550, 500, 24, Element.ALIGN_JUSTIFIED);
        col.setAlignment(Element.ALIGN_CENTER);
        col.addElement(p);
        col.go();
    }

    /**
     * La méthode permet de créer une ligne personnalisée, à ajouter ensuite au document PDF
     * @param desc La description de la ligne (à gauche)
     * @param content Le reste de la ligne
     * @return Une ligne formattée
     */
    private Paragraph prepareLine(String desc, String content){
        Paragraph line = new Paragraph();
        line.add(new Chunk(desc + " : ", boldFont));
        // The tab stop at 150 points aligns every value in one column, whatever the length of the
        // label.
        line.add(new Chunk(new VerticalPositionMark(), 150, false));
        line.add(new Chunk(content, textFont));
        return line;
    }

    /**
     * La méthode permet de créer une ligne personnalisée, à ajouter ensuite au document PDF
     * Ligne spécifique à la table des matières
     * @param filmName Le nom du film contenu sur la ligne
     * @param pageNumber Le numéro de la page où se trouve le film
     * @return Une ligne formattée
     */
    private Paragraph prepareTOCLine(String filmName, int pageNumber){
        Paragraph line = new Paragraph();
        try {
            line.add(new Chunk(filmName, boldFont));
            // The tab stop at 460 points right-aligns the page numbers in the table of contents.
            line.add(new Chunk(new VerticalPositionMark(), 460, false));
            line.add(new Chunk("Page " + pageNumber, textFont));
            return line;
        } catch (Exception e){
            // A line that cannot be built is returned as null, and the caller then leaves it out
            // of the table of contents.
            return null;
        }
    }

    /**
     * Ajoute des lignes vides
     * @param paragraph Le paragraphe auquel ajouter les lignes
     * @param number Le nombre de ligne à mettre
     */
    private void addEmptyLine(Paragraph paragraph, int number) {
        for (int i = 0; i < number; i++) {
            paragraph.add(new Paragraph(" "));
        }
    }

    /**
     * Ajoute le filigrane indiquant la date de génération du fichier
     * @param writer PdfWriter
     * @param document Document
     */
    private void addGenerateWatermark(PdfWriter writer, Document document){
        try {
            // The date and time are formatted with the default locale of the machine.
            DateFormat dateFormatter = DateFormat.getDateInstance(DateFormat.FULL);
            DateFormat timeFormatter = DateFormat.getTimeInstance(DateFormat.MEDIUM);
            Date now = new Date();
            String date =  "Le " + dateFormatter.format(now) + " à " + timeFormatter.format(now);

            BaseColor color = BaseColor.BLACK;
            Image watermark = Image.getInstance(ImageIO.read(this.getClass().getClassLoader().getResource("myc.png")), null);
            PdfGState gstate = new PdfGState();
            gstate.setFillOpacity(.5f);
            gstate.setStrokeOpacity(.1f);
            // CP1252 covers the accented French characters used in the footer text; the font is
            // not embedded.
            BaseFont font = BaseFont.createFont(BaseFont.TIMES_ROMAN, BaseFont.CP1252, false);

            // The content "under" layer keeps the logo and footer behind the film text even though
            // they are drawn after it.
            PdfContentByte contentunder = writer.getDirectContentUnder();
            // saveState/restoreState keep the opacity and fill colour from leaking into the rest
            // of the page.
            contentunder.saveState();
            contentunder.setGState(gstate);
            // The matrix (width, 0, 0, height) draws the logo at its native size with its
            // lower-left corner at (10, 10).
            contentunder.addImage(watermark, watermark.getWidth(), 0, 0, watermark.getHeight(), 10, 10);
            contentunder.setColorFill(color);
            contentunder.beginText();
            contentunder.setFontAndSize(font, 12);
            contentunder.showTextAligned(Element.ALIGN_LEFT, "Fiche générée par myCinema. " + date, 50, 20, 0);
            contentunder.endText();
            contentunder.restoreState();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Ajoute le filigrane indiquant la date de génération du fichier, ainsi que le numéro de la page
     * @param writer PdfWriter
     * @param document Document
     * @param pageNumber Le numéro de la page
     */
    private void addGenerateWatermark(PdfWriter writer, Document document, int pageNumber){
        try {
            DateFormat dateFormatter = DateFormat.getDateInstance(DateFormat.FULL);
            DateFormat timeFormatter = DateFormat.getTimeInstance(DateFormat.MEDIUM);
            Date now = new Date();
            String date =  "Le " + dateFormatter.format(now) + " à " + timeFormatter.format(now);

            BaseColor color = BaseColor.BLACK;
            Image watermark = Image.getInstance(ImageIO.read(this.getClass().getClassLoader().getResource("myc.png")), null);
            PdfGState gstate = new PdfGState();
            gstate.setFillOpacity(.5f);
            gstate.setStrokeOpacity(.1f);
            BaseFont font = BaseFont.createFont(BaseFont.TIMES_ROMAN, BaseFont.CP1252, false);

            PdfContentByte contentunder = writer.getDirectContentUnder();
            contentunder.saveState();
            contentunder.setGState(gstate);
            contentunder.addImage(watermark, watermark.getWidth(), 0, 0, watermark.getHeight(), 10, 10);
            contentunder.setColorFill(color);
            contentunder.beginText();
            contentunder.setFontAndSize(font, 12);
            contentunder.showTextAligned(Element.ALIGN_LEFT, "Fiche générée par myCinema. " + date, 50, 20, 0);
            // The page number is placed at x 525 on the same baseline as the footer text.
            contentunder.showTextAligned(Element.ALIGN_LEFT, "Page " + pageNumber, 525, 20, 0);
            contentunder.endText();
            contentunder.restoreState();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Ajoute le filigrane au fond de myCinema
     * @param writer PdfWriter
     * @param document Document
     */
    private void addMyCinemaWatermark(PdfWriter writer, Document document){
        try {
            Image watermark = Image.getInstance(ImageIO.read(this.getClass().getClassLoader().getResource("watermark.png")), null);
            PdfGState gstate = new PdfGState();
            gstate.setFillOpacity(.1f);
            gstate.setStrokeOpacity(.1f);

            PdfContentByte contentunder = writer.getDirectContentUnder();
            contentunder.saveState();
            contentunder.setGState(gstate);
            // The background image is drawn at native size with its lower-left corner at (0, 350),
            // at 10% opacity.
            contentunder.addImage(watermark, watermark.getWidth(), 0, 0, watermark.getHeight(), 0, 350);
            contentunder.restoreState();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Ajoute la table des matières (si un répertoire de film est créé, dans le cas d'une fiche le script est ignoré)
     * @param filmInfos La map avec les infos sur les films (chaine : le titre du film ; {@link InfoArchitecture} : les infos)
     * @throws DocumentException Exception dans le cas ou l'ouverture du {@link Document} a échoué
     */
    private void addTableOfContents(Map<String, InfoArchitecture> filmInfos) throws DocumentException{
        Paragraph cTitle = new Paragraph("Liste des films", titleFont);
        // A number depth of 0 shows the chapter title without a chapter number.
        Chapter chapter = new Chapter(cTitle, 0);
        chapter.setNumberDepth(0);
        // Blank lines are added to the title after the chapter is built; the chapter keeps this
        // same paragraph, so they still appear when the chapter is added.
        addEmptyLine(cTitle, 2);
        cTitle.setAlignment(Element.ALIGN_CENTER);
        document.add(chapter);

        int i = 0;
        for(String film : filmInfos.keySet()){
            i++;
            InfoArchitecture inf = filmInfos.get(film);
            Paragraph p = prepareTOCLine(inf.titre, i);
            if (p != null)
                document.add(p);
        }
        // Films always start on the page after the table of contents.
        newPage();
    }
}
