/*
 * Shows a modal dialog, centred on the screen, offering two ways to save the configuration held by
 * the Base it was given. The file button opens a chooser filtered to .inf files, preselects the
 * last path kept by PropertyUtil, appends .inf when needed and stores the result. It asks before
 * replacing an existing file, then passes the File to saveConfigToFile. The device button calls
 * saveConfigToDevice, and the dialog hides itself after either action; cancelling the chooser
 * leaves it showing.
 */
package com.cs.dpconfig.item;

import com.cs.dpconfig.base.Base;
import com.cs.dpconfig.util.PropertyUtil;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.filechooser.FileNameExtensionFilter;

public class SaveConfigFileP extends JDialog {

    private final int WIDTH = 350;
    private final int HEIGHT = 150;
    private Base base;

    public SaveConfigFileP() {
        initComponents();
        this.setModal(true);
        // Set after initComponents has run, which is why initComponents uses its own local bundle.
        bundle = ResourceBundle.getBundle("com/cs/dpconfig/text");
        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        // Centres the 350x150 window; on a 1920x1080 screen it sits at 785,465.
        setBounds((dim.width - WIDTH) / 2, (dim.height - HEIGHT) / 2, WIDTH, HEIGHT);

    }

    public SaveConfigFileP(Base base) {
        this();
        this.base = base;

    }

    private void initComponents() {

        jPanel2 = new JPanel();
        jButton1 = new JButton();
        jPanel3 = new JPanel();
        jButton2 = new JButton();
        ResourceBundle bundle = ResourceBundle.getBundle("com/cs/dpconfig/text");
        setTitle(bundle.getString("Save"));

        getContentPane().setLayout(new FlowLayout());

        jPanel2.setPreferredSize(new Dimension(250, 30));


        jButton1.setFont(new Font("Dialog", 0, 12));
        jButton1.setText(bundle.getString("Save_to_File"));
        jButton1.setPreferredSize(new Dimension(140, 25));
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jPanel2.add(jButton1);

        getContentPane().add(jPanel2);

        jPanel3.setPreferredSize(new Dimension(250, 30));

        jButton2.setFont(new Font("Dialog", 0, 12));
        jButton2.setText(bundle.getString("Save_to_Device"));
        jButton2.setPreferredSize(new Dimension(140, 25));
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        jPanel3.add(jButton2);

        getContentPane().add(jPanel3);

    }

    private JButton jButton1;
    private JButton jButton2;
    private JPanel jPanel2;
    private JPanel jPanel3;
    ResourceBundle bundle;

    private void jButton1ActionPerformed(ActionEvent evt) {

        JFileChooser fc = new JFileChooser();
        String myPreSetFilePath = PropertyUtil.getFilePath();
        String strKey = null;
        // Same key choice as the load dialog: the first matching logo check wins, with the CS_502
        // key as fallback.
        if (PropertyUtil.isSPXLogoType()) {
            strKey = "SP_505_Config_File";
        } else if(PropertyUtil.isCSLogoType()){
            strKey = "DP_520_Config_File";
        }else {
            strKey = "CS_502_Config_File";
        }

        FileNameExtensionFilter filter = new FileNameExtensionFilter(
                bundle.getString(strKey), "inf");
        fc.setFileFilter(filter);
        // Preselects the last used file, so saving again defaults to the same name; a null or
        // empty path leaves the chooser's default.
        if(myPreSetFilePath!=null && myPreSetFilePath.length()>0){
            fc.setSelectedFile(new File(myPreSetFilePath));
            }

        // Cancelling or closing the chooser returns with this dialog still showing.
        if (fc.showDialog(null, bundle.getString("Save")) != JFileChooser.APPROVE_OPTION)
            return;


        String fileName = fc.getSelectedFile().getAbsolutePath();
        // The check is case-sensitive, so "conf" becomes "conf.inf" and "conf.INF" becomes
        // "conf.INF.inf".
        if(!fileName.endsWith(".inf"))
        	fileName += ".inf";
        myPreSetFilePath = fileName;
        System.out.println(myPreSetFilePath);
        // Stored before the overwrite check, so the path is remembered even when the user then
        // declines to replace the file.
        PropertyUtil.setFilePath(myPreSetFilePath);
        File file = new File(fileName);
        if(file.exists()){
            // Any answer but OK, including closing the prompt, hides the dialog without saving.
            int reply = JOptionPane.showConfirmDialog(this, 
                    bundle.getString("File exists. do you want to replace it?"), bundle.getString("Warning"),
                    JOptionPane.OK_CANCEL_OPTION);
            if(reply!=JOptionPane.OK_OPTION){
                setVisible(false);
                return;
            }
        }
        // Reached for a new file or a confirmed replace; Base does the writing.
        base.saveConfigToFile(file);
        this.setVisible(false);


    }

    private void jButton2ActionPerformed(ActionEvent evt) {
        // Device path: writes through Base without touching the stored file path.
        base.saveConfigToDevice();
        this.setVisible(false);
    }

}
