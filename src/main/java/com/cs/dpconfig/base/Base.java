/*
 * Builds the main window of a desktop configuration editor: a header with logo, title,
 * New/Load/Save/Exit and a firmware Update button, a left column of section buttons, and a content
 * area (mainP) that shows one editing panel at a time. Section buttons swap the panels held in
 * fields into mainP, so edits survive switching. Saving to a file or device first runs fixBean,
 * which collects every panel's values into the shared bean field, then hands it to
 * FileToTBeanUtil. Loading goes the other way: FileToTBeanUtil fills bean, and construct pushes
 * its arrays back into the panels.
 */
package com.cs.dpconfig.base;

import com.cs.dpconfig.bean.CompanyInfo;
import com.cs.dpconfig.bean.ConfigBean;
import com.cs.dpconfig.item.LoadConfigFileP;
import com.cs.dpconfig.item.SaveConfigFileP;
import com.cs.dpconfig.ui.CalibrationExpiryP;
import com.cs.dpconfig.ui.LogoP;
import com.cs.dpconfig.ui.ServerCompanyP;
import com.cs.dpconfig.ui.TesterNameP;
import com.cs.dpconfig.util.FileToTBeanUtil;
import com.cs.dpconfig.util.GUIConst;
import com.cs.dpconfig.util.NewWaitingDialog;
import com.cs.dpconfig.util.PropertyUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Toolkit;
import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.TimerTask;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.plaf.FontUIResource;

import org.jvnet.substance.SubstanceLookAndFeel;

/**
 * Top-level frame; the layout is built by initComponents, then the constructor adjusts branding
 * and size from PropertyUtil flags.
 */
public class Base extends javax.swing.JFrame {

    /** Creates new form Base */
    public Base() {
        // initComponents must run first because every widget touched below is created there; its
        // title and header text are placeholders replaced just after.
        initComponents();
        // SPX branding wins over CS; with neither flag set the label falls back to the CS_502 text
        // while the title stays S4C-Handheld.
        if (PropertyUtil.isSPXLogoType()) {
            this.setTitle("SPC-505 " + PropertyUtil.getVersion());
            jLabel1.setText(ResourceBundle.getBundle("com/cs/dpconfig/text").getString("SP_505_Configuration"));
        } else {
            if (PropertyUtil.isCSLogoType()) {
                this.setTitle("S4C-Handheld " + PropertyUtil.getVersion());
                jLabel1.setText(ResourceBundle.getBundle("com/cs/dpconfig/text").getString("DP_520_Configuration"));
            } else {
                this.setTitle("S4C-Handheld " + PropertyUtil.getVersion());
                jLabel1.setText(ResourceBundle.getBundle("com/cs/dpconfig/text").getString("CS_502_Configuration"));
            }
        }
         // Field initializers have already run at this point, so this swaps in a new tester panel
         // and shows it as the opening section.
         testerP = new TesterNameP(TesterNameP.TesterName);
         mainP.add(testerP, BorderLayout.CENTER);
        mainP.updateUI();
        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        // Centers the frame on the screen; with a 1920x1080 screen the origin is ((1920-800)/2,
        // (1080-650)/2) = (560, 215), and this size replaces the one pack() chose.
        this.setBounds((dim.width - WIDTH) / 2, (dim.height - HEIGHT) / 2, WIDTH, HEIGHT);
        // logo
        if (PropertyUtil.isSPXLogoType()) {
            jLabel2.setIcon(new ImageIcon(getClass().getResource("/com/cs/dpconfig/base/splogo.png")));
        } else {
            if (PropertyUtil.isSUTOLogoType()) {
                jLabel2.setIcon(new ImageIcon(getClass().getResource("/com/cs/dpconfig/base/sutologo.png")));
            } else {
                if (PropertyUtil.isCSLogoType()) {
                    jLabel2.setIcon(new ImageIcon(getClass().getResource("/com/cs/dpconfig/base/cslogo.png")));
                } else {
                    jLabel2.setIcon(new ImageIcon(getClass().getResource("/com/cs/dpconfig/base/csilogo.png")));
                }
            }
        }
        // Colours are set after initComponents so they override the look-and-feel defaults given
        // to the Update and Exit buttons.
        jButton10.setBackground(Color.yellow);
        jButton10.setForeground(new Color(153,66,13));
        jButton9.setForeground(new Color(153,66,13));
        jButton9.setBackground(Color.red);
    }

    /**
     * These instance fields hide the WIDTH and HEIGHT constants JFrame inherits from
     * ImageObserver, so inside Base they mean the 800x650 window size used by setBounds.
     */
    private final int WIDTH = 800;
    private final int HEIGHT = 650;

    /** This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        
        jPanel6 = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        jPanel7 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jPanel9 = new javax.swing.JPanel();
        jButton1 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();
        jButton3 = new javax.swing.JButton();
        jButton9 = new javax.swing.JButton();
        jPanel8 = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        jPanel11 = new javax.swing.JPanel();
        jPanel12 = new javax.swing.JPanel();
        jLabel4 = new javax.swing.JLabel();
        jPanel10 = new javax.swing.JPanel();
        jButton10 = new javax.swing.JButton();
        jPanel3 = new javax.swing.JPanel();
        jPanel4 = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        jButton4 = new javax.swing.JButton();
        jButton5 = new javax.swing.JButton();
        jButton6 = new javax.swing.JButton();
        jButton7 = new javax.swing.JButton();
        jButton8 = new javax.swing.JButton();
        jButton11 = new javax.swing.JButton();

        mainP = new javax.swing.JPanel();

        // Closing the window ends the whole JVM, the same effect as the Exit button.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        // Placeholder title; the constructor always overwrites it after this method returns.
        setTitle("DP 520 Configuration");
        setResizable(false);

        jPanel1.setBackground(GUIConst.BACKGROUND_COLOR);
        // Header strip; jPanel5 inside it packs the 200-wide logo panel, the 500-wide title panel
        // and the 100-wide firmware panel with zero gaps, so the three fill the 800-pixel frame
        // width exactly.
        jPanel1.setPreferredSize(new java.awt.Dimension(800, 90));

        jPanel5.setBackground(GUIConst.BACKGROUND_COLOR);
        jPanel5.setPreferredSize(new Dimension(800, 100));
        jPanel5.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));

        jPanel6.setBackground(GUIConst.BACKGROUND_COLOR);
        jPanel6.setPreferredSize(new Dimension(200, 100));
        jPanel6.setLayout(new BorderLayout());

        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jPanel6.add(jLabel2, BorderLayout.CENTER);

        jPanel5.add(jPanel6);

        jPanel7.setBackground(GUIConst.BACKGROUND_COLOR);
        jPanel7.setPreferredSize(new Dimension(500, 100));
        jPanel7.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

        jLabel1.setBackground(GUIConst.BACKGROUND_COLOR);
        jLabel1.setFont(new java.awt.Font("Dialog", 1, 24));
        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        // One bundle lookup shared by every label and button text below; a missing key throws
        // MissingResourceException while the frame is being built.
        java.util.ResourceBundle bundle = ResourceBundle.getBundle("com/cs/dpconfig/text");
        jLabel1.setText(bundle.getString("DP_520_Configuration"));
        // The title label takes 50 of jPanel7's 100 pixels of height, leaving room for the 30-high
        // button row in jPanel9 beneath it.
        jLabel1.setPreferredSize(new Dimension(390, 50));
        jPanel7.add(jLabel1);

        jPanel9.setBackground(GUIConst.BACKGROUND_COLOR);
        jPanel9.setPreferredSize(new java.awt.Dimension(390, 30));
        jPanel9.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 10, 5));

        jButton1.setFont(new java.awt.Font("Dialog", 0, 12));
        jButton1.setText(bundle.getString("New"));
        jButton1.setPreferredSize(new java.awt.Dimension(80, 23));
        jButton1.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jPanel9.add(jButton1);

        jButton2.setFont(new java.awt.Font("Dialog", 0, 12));
        jButton2.setText(bundle.getString("Load"));
        jButton2.setPreferredSize(new java.awt.Dimension(80, 23));
        jButton2.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        jPanel9.add(jButton2);

        jButton3.setFont(new java.awt.Font("Dialog", 0, 12));
        jButton3.setText(bundle.getString("Save"));
        jButton3.setPreferredSize(new java.awt.Dimension(80, 23));
        jButton3.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });

        jPanel9.add(jButton3);

        jButton9.setFont(new java.awt.Font("Dialog", 1, 12));
        jButton9.setText(bundle.getString("Exit"));
        jButton9.setPreferredSize(new java.awt.Dimension(80, 23));
        jButton9.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton9ActionPerformed(evt);
            }
        });

        jPanel9.add(jButton9);

        jPanel7.add(jPanel9);

        jPanel5.add(jPanel7);

        // Right-hand header column: jPanel2 holds a blank 30-high spacer above the Firmware label,
        // and jPanel10 holds the Update button beneath it.
        jPanel8.setBackground(GUIConst.BACKGROUND_COLOR);
        jPanel8.setPreferredSize(new Dimension(100, 100));
        jPanel8.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 0, 0));

        jPanel2.setBackground(GUIConst.BACKGROUND_COLOR);
        jPanel2.setPreferredSize(new java.awt.Dimension(90, 50));
        jPanel2.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT, 0, 0));

        jPanel11.setBackground(GUIConst.BACKGROUND_COLOR);
        jPanel11.setPreferredSize(new java.awt.Dimension(90, 30));
        jPanel2.add(jPanel11);

        jPanel12.setBackground(GUIConst.BACKGROUND_COLOR);
        jPanel12.setPreferredSize(new java.awt.Dimension(90, 20));
        jPanel12.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 0));

        jLabel4.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel4.setText(bundle.getString("Firmware") + ":");
        jLabel4.setPreferredSize(new java.awt.Dimension(80, 15));
        jPanel12.add(jLabel4);

        jPanel2.add(jPanel12);

        jPanel8.add(jPanel2);

        jPanel10.setBackground(GUIConst.BACKGROUND_COLOR);
        jPanel10.setPreferredSize(new java.awt.Dimension(90, 30));
        jPanel10.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 5));

        jButton10.setFont(new java.awt.Font("Dialog", 1, 12));
        jButton10.setText(bundle.getString("Update"));
        jButton10.setPreferredSize(new java.awt.Dimension(80, 23));
        jButton10.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton10ActionPerformed(evt);
            }
        });

        jPanel10.add(jButton10);

        jPanel8.add(jPanel10);

        jPanel5.add(jPanel8);

        jPanel1.add(jPanel5);

        getContentPane().add(jPanel1, java.awt.BorderLayout.NORTH);

        jPanel3.setBackground(GUIConst.BACKGROUND_COLOR);
        // Body area under the header; a left-aligned FlowLayout places the 200-wide navigation
        // column and then the 500x500 content area side by side.
        jPanel3.setPreferredSize(new java.awt.Dimension(800, 600));
        jPanel3.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        jPanel4.setBackground(GUIConst.BACKGROUND_COLOR);
        jPanel4.setPreferredSize(new java.awt.Dimension(200, 500));

        jLabel3.setPreferredSize(new java.awt.Dimension(44, 15));
        jPanel4.add(jLabel3);

        jButton4.setFont(new java.awt.Font("Dialog", 0, 12));
        jButton4.setText(bundle.getString("Tester_Names"));
        jButton4.setPreferredSize(new java.awt.Dimension(170, 25));
        jButton4.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });

        jPanel4.add(jButton4);

        jButton5.setFont(new java.awt.Font("Dialog", 0, 12));
        jButton5.setText(bundle.getString("Locations"));
        jButton5.setPreferredSize(new java.awt.Dimension(170, 25));
        jButton5.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton5ActionPerformed(evt);
            }
        });

        jPanel4.add(jButton5);

        jButton6.setFont(new java.awt.Font("Dialog", 0, 12));
        jButton6.setText(bundle.getString("Company_Names"));
        jButton6.setPreferredSize(new java.awt.Dimension(170, 25));
        jButton6.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton6ActionPerformed(evt);
            }
        });

        jPanel4.add(jButton6);

        jButton7.setFont(new java.awt.Font("Dialog", 0, 12));
        jButton7.setText(bundle.getString("Service_Company"));
        jButton7.setPreferredSize(new java.awt.Dimension(170, 25));
        jButton7.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton7ActionPerformed(evt);
            }
        });

        jPanel4.add(jButton7);

        jButton8.setFont(new java.awt.Font("Dialog", 0, 12));
        jButton8.setText(bundle.getString("Logo"));

        jButton8.setPreferredSize(new java.awt.Dimension(170, 25));
        jButton8.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton8ActionPerformed(evt);
            }
        });

        jPanel4.add(jButton8);

        jButton11.setFont(new java.awt.Font("Dialog", 0, 12));
        jButton11.setText(bundle.getString("Device_setting"));


        jButton11.setPreferredSize(new java.awt.Dimension(170, 25));
        jButton11.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton11ActionPerformed(evt);
            }
        });

        
        jPanel4.add(jButton11);
        // Clears the accessible name and description, so screen readers fall back to whatever
        // default the component supplies.
        jButton11.getAccessibleContext().setAccessibleName("");
        jButton11.getAccessibleContext().setAccessibleDescription("");

        jPanel3.add(jPanel4);

        // mainP uses BorderLayout and the handlers always add to CENTER, so whichever single panel
        // is shown fills the whole 500x500 area.
        mainP.setPreferredSize(new Dimension(500, 500));
        mainP.setLayout(new BorderLayout(5, 5));
        jPanel3.add(mainP);

        getContentPane().add(jPanel3, BorderLayout.CENTER);

        // Sizes the frame to the preferred sizes above; the constructor then overrides this with
        // setBounds.
        pack();
    }// </editor-fold>
    /**
     * Section panels created once and reused by the navigation handlers; TesterNameP serves three
     * sections, told apart by the constant passed in. jButton1 rebuilds all of these except
     * calibrationExpiryP.
     */
    TesterNameP testerP = new TesterNameP(TesterNameP.TesterName);
    TesterNameP locationP = new TesterNameP(TesterNameP.LocationNameP);
    TesterNameP companyInfoP = new TesterNameP(TesterNameP.CompanyName);
    LogoP logoP = new LogoP();
    CalibrationExpiryP calibrationExpiryP = new CalibrationExpiryP();
    ServerCompanyP serviceCP = new ServerCompanyP();
    /**
     * Every section handler follows the same steps: empty mainP, add the stored panel at CENTER,
     * then updateUI so the swap is laid out and repainted. Skipping removeAll would stack panels
     * in the same BorderLayout slot.
     */
    private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton4ActionPerformed
        mainP.removeAll();
        mainP.add(testerP, BorderLayout.CENTER);
        mainP.updateUI();
    }//GEN-LAST:event_jButton4ActionPerformed

    private void jButton5ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton5ActionPerformed
        mainP.removeAll();
        mainP.add(locationP, BorderLayout.CENTER);
        mainP.updateUI();
    }//GEN-LAST:event_jButton5ActionPerformed

    private void jButton6ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton6ActionPerformed
        mainP.removeAll();
        mainP.add(companyInfoP, BorderLayout.CENTER);
        mainP.updateUI();
    }//GEN-LAST:event_jButton6ActionPerformed

    private void jButton7ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton7ActionPerformed
        mainP.removeAll();
        mainP.add(serviceCP, BorderLayout.CENTER);
        mainP.updateUI();
    }//GEN-LAST:event_jButton7ActionPerformed

    private void jButton8ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton8ActionPerformed
        mainP.removeAll();
        mainP.add(logoP, BorderLayout.CENTER);
        mainP.updateUI();
    }//GEN-LAST:event_jButton8ActionPerformed

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        // Asks before discarding only when one of the three list panels reports more than one
        // item, so a fresh form with at most one entry per list is replaced without a prompt.
        if (testerP.getItemSize() > 1 || locationP.getItemSize() > 1 || companyInfoP.getItemSize() > 1) {
            int sel = JOptionPane.showConfirmDialog(this, ResourceBundle.getBundle("com/cs/dpconfig/text").getString("Create new will lost information in user interface. Do you want to continue?"), ResourceBundle.getBundle("com/cs/dpconfig/text").getString("Option"), JOptionPane.YES_NO_OPTION);
            // Closing the dialog returns CLOSED_OPTION, which also counts as "no" here.
            if (sel != JOptionPane.YES_OPTION) {
                return;
            }
        }
        // New panel instances drop all entered data; calibrationExpiryP is not recreated, so its
        // setting carries over to the new configuration.
        testerP = new TesterNameP(TesterNameP.TesterName);
        locationP = new TesterNameP(TesterNameP.LocationNameP);
        companyInfoP = new TesterNameP(TesterNameP.CompanyName);
        logoP = new LogoP();
        serviceCP = new ServerCompanyP();
        mainP.removeAll();
        mainP.add(testerP, BorderLayout.CENTER);
        mainP.updateUI();

    }//GEN-LAST:event_jButton1ActionPerformed

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        // Passes the frame so the dialog can call back into readInfoFromFile or
        // loadConfigFromDevice.
        LoadConfigFileP lcfp = new LoadConfigFileP(this);
        lcfp.setVisible(true);
    }//GEN-LAST:event_jButton2ActionPerformed

    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton3ActionPerformed
        // checkInfoInputNoErr returns true when it finds a problem, so the save dialog opens only
        // when every checked panel passes.
        if(!checkInfoInputNoErr())
        {
            SaveConfigFileP scfp = new SaveConfigFileP(this);
            scfp.setVisible(true);
        }
    }//GEN-LAST:event_jButton3ActionPerformed

    private void jButton9ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton9ActionPerformed
        // Ends the JVM immediately with status -1; no unsaved-data check is made, unlike the New
        // button.
        System.exit(-1);
    }//GEN-LAST:event_jButton9ActionPerformed

    private void jButton10ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton10ActionPerformed
        // 启动另一个进程来执行命令
        try {
            // The executable is named without a path, so whether it is found depends on the
            // process working directory and search path; a launch failure lands in the catch
            // below.
            Runtime.getRuntime().exec("\"DP_DSBootloader.exe\"");
        } catch (Exception e) {
            e.printStackTrace();
            // Shows a message so the user learns the launch failed; the stack trace and console
            // line only reach standard output and error.
            JOptionPane.showMessageDialog(this, ResourceBundle.getBundle("com/cs/dpconfig/text").getString("Can_not_found_DP_DSBootloader.exe_in_install_directory."));
            System.out.println("Error my exec ");
        }
    }//GEN-LAST:event_jButton10ActionPerformed

    private void jButton11ActionPerformed(java.awt.event.ActionEvent evt) {
        mainP.removeAll();
        mainP.add(calibrationExpiryP, BorderLayout.CENTER);
        mainP.updateUI();
    }

    /**
     * Replaces every UIManager default whose value is a FontUIResource with one shared
     * FontUIResource wrapping the given font. It must run after setLookAndFeel, because installing
     * a look and feel replaces these defaults; values of other types are left untouched.
     */
    public static void initGlobalFontSetting(Font fnt) {
        FontUIResource fontRes = new FontUIResource(fnt);
        for (Enumeration keys = UIManager.getDefaults().keys(); keys.hasMoreElements();) {
            Object key = keys.nextElement();
            Object value = UIManager.get(key);
            if (value instanceof FontUIResource) {
                UIManager.put(key, fontRes);
            }
        }
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        try
        {
           // The look and feel is installed before any component exists, so every widget created
           // later takes it up without a tree refresh.
           javax.swing.UIManager.setLookAndFeel(new SubstanceLookAndFeel());
            initGlobalFontSetting(new Font("Dialog", 0, 12));
        } catch (UnsupportedLookAndFeelException ex) {
            // On failure the font override above is skipped too, because it sits in the same try
            // block.
            Logger.getLogger(Base.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Builds and shows the frame on the Swing event thread.
        java.awt.EventQueue.invokeLater(new Runnable() {

            public void run() {
                new Base().setVisible(true);
            }
        });
    }
    /**
     * Shared between the save and load paths: fixBean rebuilds it before every save, and the load
     * methods overwrite it with whatever FileToTBeanUtil returns, including null.
     */
    ConfigBean bean = null;

    /**
     * Runs fixBean and the device write inside the TimerTask handed to the waiting dialog, then
     * closes the dialog once the write call returns.
     */
    public void saveConfigToDevice() {
        final NewWaitingDialog dlg = new NewWaitingDialog();
        dlg.setAlwaysOnTop(true);
        dlg.showUp(ResourceBundle.getBundle("com/cs/dpconfig/text").getString("Please_wait ..."), new TimerTask() {

            @Override
            public void run() {
                fixBean();
                FileToTBeanUtil.saveDataToDevice(bean);
                dlg.unShow();
            }
        });
    }

    /**
     * Builds a fresh ConfigBean from the current panel contents. Counts come from array lengths,
     * for example 3 company entries give a count of 3 and two parallel arrays of length 3 where
     * index i of each belongs to the same entry.
     */
    private void fixBean() {
        String[] testNames = testerP.getTesterName();
        String[] locationNames = locationP.getLocationName();
        ArrayList<CompanyInfo> cps = companyInfoP.getCompanyInfo();
        String[] companyNames = new String[cps.size()];
        String[] companyAddrs = new String[cps.size()];
        // Splits each CompanyInfo into the name and address arrays, keeping both in the same order
        // as the list.
        for (int i = 0; i < cps.size(); i++) {
            companyNames[i] = cps.get(i).getCompanyName();
            companyAddrs[i] = cps.get(i).getCompanyAddr();
        }
        bean = new ConfigBean();
        // Every selected index starts at 1 and exactly one service company is declared, whatever
        // the panels contain.
        bean.setIndexOfSelectedLocationName(1);
        bean.setIndexOfSelectedTesterName(1);
        bean.setIndexOfSelectedCompanyNameAndAddr(1);
        bean.setIndexOfSelectedServiceCompanyNameAndAddr(1);
        bean.setOffsetOfLocationName(ConfigBean.OffsetOfLocationName);
        bean.setNumberOfLocationName(locationNames.length);
        bean.setOffsetOfTesterName(ConfigBean.OffsetOfTesterName);
        bean.setNumberOfTesterName(testNames.length);
        bean.setNumberOfCompanyInfo(cps.size());
        bean.setOffsetOfCompanyName(ConfigBean.OffsetOfCompanyName);
        bean.setOffsetOfCompanyShortAddr(ConfigBean.OffsetOfCompanyShortAddr);
        bean.setNumberOfServiceCompanyInfo(1);
        bean.setOffsetOfServiceCompanyName(ConfigBean.OffsetOfServiceCompanyName);
        bean.setOffsetOfServiceCompanyAddr(ConfigBean.OffsetOfServiceCompanyAddr);

        bean.setOffsetOfLogoData(ConfigBean.OffsetOfLogoData);
        byte[] logoBs = logoP.getLogoBytes();
        bean.setLengthOfLogoData(logoBs.length);
        // The CRC sits right after the logo data: a 1024-byte logo places it at OffsetOfLogoData +
        // 1024, so the logo length must be set before this line.
        bean.setOffsetOfCRCCode(ConfigBean.OffsetOfLogoData + bean.getLengthOfLogoData());
        bean.setLocationNameArray(locationNames);
        bean.setTesterNameArray(testNames);

        bean.setCompanyNameArray(companyNames);
        bean.setCompanyShortAddrArray(companyAddrs);
        bean.setServiceCompanyNameArray(serviceCP.getServiceName());
        bean.setServiceCompanyShortAddrArray(serviceCP.getServiceAddr());
        bean.setLogoData(logoP.getLogoBytes());
        // calcCRC16Code runs after the arrays and logo data are set and before email, telephone
        // and the calibration flag; moving setters across this line changes what the bean holds
        // when the CRC is computed.
        bean.setCrcCode(bean.calcCRC16Code());
        bean.setEmail(serviceCP.getEmail());
        bean.setTelephone(serviceCP.getTelephone());
        bean.setEnableDewpointCalibrationExpiryWarning(this.calibrationExpiryP.isDewpointCalibrationExpiryWarning());

    }

    /**
     * Unlike the Save button path, no input check is made here; callers are expected to have run
     * checkInfoInputNoErr first.
     */
    public void saveConfigToFile(File file) {
        fixBean();
        FileToTBeanUtil.saveDataToFile(bean,file);
    }

    /**
     * Replaces the bean field with the data read from the file and pushes it into the panels. A
     * file that can't be read or fails its CRC leaves the panels as they were.
     */
    public void readInfoFromFile(File file) {
       // Assigns even when the result is null, so after a failed read bean stays null until the
       // next fixBean.
       bean =  FileToTBeanUtil.getDataFromFile(file);
       if (bean != null) {
           construct(bean);
       }
    }

    /**
     * Read info from device into a new ConfigBean object, then call construct to display it.
     */
    public void loadConfigFromDevice() {
        // Same dialog pattern as saveConfigToDevice: the read and the panel refresh run inside the
        // TimerTask, and the dialog closes afterwards whether or not data came back.
        final NewWaitingDialog dlg = new NewWaitingDialog();
        dlg.setAlwaysOnTop(true);
        dlg.showUp(ResourceBundle.getBundle("com/cs/dpconfig/text").getString("Please_wait ..."), new TimerTask() {

            @Override
            public void run() {
                bean = FileToTBeanUtil.getDataFromDevice();
                // A null result leaves the panels showing their previous contents.
                if (bean != null) {
                    construct(bean);
                }
                dlg.unShow();
            }
        });
    }

    /**
     * Pushes each part of the bean into its panel, restores the calibration flag, and switches the
     * view back to the tester section. The parameter shadows the bean field, so the data shown is
     * the one passed in.
     */
    private void construct(ConfigBean bean) {
        testerP.construct(bean.getTesterNameArray());
        locationP.construct(bean.getLocationNameArray());

        companyInfoP.construct(bean.getCompanyNameArray(), bean.getCompanyShortAddrArray());

        serviceCP.construct(bean.getServiceCompanyNameArray(), bean.getServiceCompanyShortAddrArray(), bean.getEmail(),bean.getTelephone());
        
        logoP.construct(bean.getLogoData());
        // Prints each tester name to standard output; the loop fails if the tester array is null.
        for (String str : bean.getTesterNameArray()) {
            System.out.println(str);
        }
        calibrationExpiryP.setDewpointCalibrationExpiryWarning(bean.isEnableDewpointCalibrationExpiryWarning());
        
        mainP.removeAll();
        mainP.add(testerP, BorderLayout.CENTER);
        mainP.updateUI();

    }

    /**
     * Checks panels in a fixed order (tester, location, company, service, logo) and stops at the
     * first that fails: it shows that panel and returns true. It returns false only when all five
     * pass; the calibration panel is never checked.
     */
    private boolean checkInfoInputNoErr() {
        if (!testerP.checkInput()) {
            mainP.removeAll();
            mainP.add(testerP, BorderLayout.CENTER);
            mainP.updateUI();
            return true;
        }
        if (!locationP.checkInput()) {
            mainP.removeAll();
            mainP.add(locationP, BorderLayout.CENTER);
            mainP.updateUI();
            return true;
        }
        if (!companyInfoP.checkInput()) {
            mainP.removeAll();
            mainP.add(companyInfoP, BorderLayout.CENTER);
            mainP.updateUI();
            return true;
        }

        if (!this.serviceCP.checkInput()) {
            mainP.removeAll();
            mainP.add(serviceCP, BorderLayout.CENTER);
            mainP.updateUI();
            // Only the service panel also moves focus to its unfilled field after being shown.
            serviceCP.tryToFocusNoInputField();
            return true;
        }

        if (!this.logoP.checkInput()) {
            mainP.removeAll();
            mainP.add(logoP, BorderLayout.CENTER);
            mainP.updateUI();
            return true;
        }

        return false;
    }

    // Variables declaration//GEN-BEGIN:variables
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton10;
    private javax.swing.JButton jButton11;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton3;
    private javax.swing.JButton jButton4;
    private javax.swing.JButton jButton5;
    private javax.swing.JButton jButton6;
    private javax.swing.JButton jButton7;
    private javax.swing.JButton jButton8;
    private javax.swing.JButton jButton9;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel10;
    private javax.swing.JPanel jPanel11;
    private javax.swing.JPanel jPanel12;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JPanel jPanel9;
    /**
     * Content area whose single child is swapped by the section handlers, construct and the input
     * check.
     */
    private javax.swing.JPanel mainP;

    // End of variables declaration//GEN-END:variables
}
