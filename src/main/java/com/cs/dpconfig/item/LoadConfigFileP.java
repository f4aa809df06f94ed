/*
 * Shows a modal dialog, centred on the screen, offering two ways to load a configuration into the
 * Base it was given. The file button opens a chooser filtered to .inf files, preselects the last
 * path kept by PropertyUtil, stores the chosen path back and passes the File to readInfoFromFile.
 * The device button calls loadConfigFromDevice. The dialog hides itself after either action and
 * when the chosen file is missing; cancelling the chooser leaves it showing.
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

public class LoadConfigFileP extends JDialog {

    private final int WIDTH = 350;
    private final int HEIGHT = 150;
    private Base base;

    public LoadConfigFileP() {
        initComponents();
        this.setModal(true);
        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        // Centres the 350x150 window; on a 1920x1080 screen it sits at 785,465.
        setBounds((dim.width - WIDTH) / 2, (dim.height - HEIGHT) / 2, WIDTH, HEIGHT);
    }

    public LoadConfigFileP(Base base) {
        this();
        this.base = base;
        // Set here, after initComponents has already run inside this(), which is why
        // initComponents reads its own local bundle.
        bundle = ResourceBundle.getBundle("com/cs/dpconfig/text");
    }

    ResourceBundle bundle;

    private void initComponents() {

        jPanel2 = new JPanel();
        jButton1 = new JButton();
        jPanel3 = new JPanel();
        jButton2 = new JButton();
 ResourceBundle bundle = ResourceBundle.getBundle("com/cs/dpconfig/text");
        setTitle(bundle.getString("Load"));

        getContentPane().setLayout(new FlowLayout());

        jPanel2.setPreferredSize(new Dimension(250, 30));


        jButton1.setFont(new Font("Dialog", 0, 12));
        jButton1.setText(bundle.getString("Load_From_File"));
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
        jButton2.setText(bundle.getString("Load_From_Device"));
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

    private void jButton1ActionPerformed(ActionEvent evt) {
        JFileChooser fc = new JFileChooser();

        String strKey = null;
        // The first matching logo check picks the filter's description key, with the CS_502 key as
        // fallback; only the description changes, and the extension stays inf.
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

        String myPreSetFilePath = PropertyUtil.getFilePath();
        // Preselects the last used file so the chooser opens in its folder; a null or empty path
        // leaves the chooser's default directory.
        if(myPreSetFilePath!=null && myPreSetFilePath.length()>0){
        fc.setSelectedFile(new File(myPreSetFilePath));
        }




        // Cancelling or closing the chooser returns with this dialog still showing.
        if (fc.showDialog(null, bundle.getString("Load")) != JFileChooser.APPROVE_OPTION)
            return;


        String fileName = fc.getSelectedFile().getAbsolutePath();
        System.out.println(fileName);
        File file = new File(fileName);
        // A name that doesn't exist shows a message and hides the dialog, and the path is not
        // stored in that case.
        if (file != null && !file.exists()){
            JOptionPane.showMessageDialog(this,  bundle.getString("File_Not_Found!"));
            setVisible(false);
            return;
        }
        // Stored before the read so the next load or save chooser preselects this file.
        PropertyUtil.setFilePath(fileName);
        base.readInfoFromFile(file);
        this.setVisible(false);

    }

    private void jButton2ActionPerformed(ActionEvent evt) {
        // Device path: no file is chosen and the stored path is left as it is.
        base.loadConfigFromDevice();
        this.setVisible(false);
    }

}
