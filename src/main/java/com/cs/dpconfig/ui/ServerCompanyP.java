/*
 * Builds a Swing panel where a service company's name, a two-line address, a telephone number and
 * an email are entered, read back and checked. Each text field starts disabled: a mouse click
 * enables and focuses it, and losing focus disables it again, while the getters still read its
 * text. construct fills the fields from plain strings, splitting the address at newlines, and
 * getServiceAddr joins the two address lines back with a newline. checkInput shows a dialog for
 * the first missing or malformed value and returns false, and tryToFocusNoInputField then moves
 * focus to a field that needs input.
 */
package com.cs.dpconfig.ui;

import com.cs.dpconfig.util.BufferLengthLimitedDmt;
import com.cs.dpconfig.util.GUIConst;
import com.cs.dpconfig.util.StringBufferLimitedDmt;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * 服务商信息设置面板
 */
public class ServerCompanyP extends JPanel {

    /** Creates new form ServerCompanyP */
    public ServerCompanyP() {
        // initComponents must run first because it creates the fields; calling setDocument on a
        // field that was never created would throw a NullPointerException. Each new document is
        // built with its own numeric limit, and the name field uses a different document class
        // from the other four. Text typed into the default documents is replaced, but the fields
        // are still empty at this point.
        initComponents();
        jTextField1.setDocument(new StringBufferLimitedDmt(31));
        jTextField2.setDocument(new BufferLengthLimitedDmt(31));
        jTextField3.setDocument(new BufferLengthLimitedDmt(31));
        telephoneT.setDocument(new BufferLengthLimitedDmt(19));
        emailT.setDocument(new BufferLengthLimitedDmt(63));
    }

    /**
     * Returns the raw field text without trimming, so an unset or cleared name gives "", which is
     * what checkInput tests for.
     */
    public String getServiceName() {
        return jTextField1.getText();
    }

    public String getTelephone() {
        return telephoneT.getText();
    }

    public String getEmail() {
        return emailT.getText();
    }

    /**
     * Joins the lines with a newline only when the second is non-empty, e.g. "Road 1" and "Block
     * B" give "Road 1\nBlock B", while "Road 1" and "" give "Road 1". construct splits the string
     * at the same newline.
     */
    public String getServiceAddr() {
        if (jTextField3.getText().equals("")) {
            return jTextField2.getText();
        } else {
            return jTextField2.getText() + '\n' + jTextField3.getText();
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    //GEN-BEGIN:initComponents
    private void initComponents() {
        jLabel1 = new JLabel();
        mainP = new JPanel();
        jPanel2 = new JPanel();
        jLabel2 = new JLabel();
        jTextField1 = new JTextField();
        jPanel1 = new JPanel();
        jLabel3 = new JLabel();
        jTextField2 = new JTextField();
        jLabel4 = new JLabel();
        jTextField3 = new JTextField();
        jPanel3 = new JPanel();
        telephoneL = new JLabel();
        telephoneT = new JTextField();
        jPanel4 = new JPanel();
        emailL = new JLabel();
        emailT = new JTextField();

        //======== this ========
        setBackground(GUIConst.BACKGROUND_COLOR);
        setLayout(new FlowLayout(FlowLayout.LEFT));

        //---- jLabel1 ----
        jLabel1.setFont(new Font("Dialog", Font.PLAIN, 12));
        // A single bundle lookup serves every label in this method; getString throws
        // MissingResourceException if a key is absent, which would abort building the panel.
        ResourceBundle bundle = ResourceBundle.getBundle("com/cs/dpconfig/text");
        jLabel1.setText(bundle.getString("Service_Company"));
        add(jLabel1);

        //======== mainP ========
        mainP.setBorder(BorderFactory.createLineBorder(new Color(0, 153, 153)));
        // Each row panel is 470 wide inside this 480-wide FlowLayout, so every row wraps onto its
        // own line instead of sitting beside the previous one.
        mainP.setPreferredSize(new Dimension(480, 420));
        mainP.setLayout(new FlowLayout(FlowLayout.LEFT));

        //======== jPanel2 ========
        jPanel2.setPreferredSize(new Dimension(470, 25));
        jPanel2.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 1));

        //---- jLabel2 ----
        jLabel2.setFont(new Font("Dialog", Font.PLAIN, 12));
        jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel2.setText(bundle.getString("Service_Company_Name:"));
        // The 137-wide label plus the 280-wide field and the 5-pixel gaps fit within the 470-wide
        // row.
        jLabel2.setPreferredSize(new Dimension(137, 18));
        jPanel2.add(jLabel2);

        //---- jTextField1 ----
        jTextField1.setFont(new Font("Dialog", Font.PLAIN, 12));
        // The field starts disabled and becomes editable only after a click reaches
        // jTextField1MouseClicked; the four other fields follow the same pattern.
        jTextField1.setEnabled(false);
        jTextField1.setPreferredSize(new Dimension(280, 21));
        jTextField1.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                jTextField1MouseClicked(e);
            }
        });
        jTextField1.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                jTextField1FocusLost(e);
            }
        });
        jPanel2.add(jTextField1);

        mainP.add(jPanel2);

        //======== jPanel1 ========
        jPanel1.setPreferredSize(new Dimension(470, 50));
        // This row is twice as tall (50) as the others so FlowLayout can wrap it into two lines:
        // the first address label and field, then the blank label and the second address field.
        jPanel1.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 1));

        //---- jLabel3 ----
        jLabel3.setFont(new Font("Dialog", Font.PLAIN, 12));
        jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel3.setText(bundle.getString("Short_Addr:"));
        jLabel3.setPreferredSize(new Dimension(137, 16));
        jPanel1.add(jLabel3);

        //---- jTextField2 ----
        jTextField2.setFont(new Font("Dialog", Font.PLAIN, 12));
        jTextField2.setEnabled(false);
        jTextField2.setPreferredSize(new Dimension(280, 21));
        jTextField2.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                jTextField2MouseClicked(e);
            }
        });
        jTextField2.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                jTextField2FocusLost(e);
            }
        });
        jPanel1.add(jTextField2);

        //---- jLabel4 ----
        jLabel4.setFont(new Font("Dialog", Font.PLAIN, 12));
        jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
        // jLabel4 gets no text; its 137 width only indents jTextField3 so it lines up under
        // jTextField2.
        jLabel4.setPreferredSize(new Dimension(137, 16));
        jPanel1.add(jLabel4);

        //---- jTextField3 ----
        jTextField3.setFont(new Font("Dialog", Font.PLAIN, 12));
        jTextField3.setEnabled(false);
        jTextField3.setPreferredSize(new Dimension(280, 21));
        jTextField3.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                jTextField3MouseClicked(e);
            }
        });
        jTextField3.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                jTextField3FocusLost(e);
            }
        });
        jPanel1.add(jTextField3);

        mainP.add(jPanel1);

        //======== jPanel3 ========
        jPanel3.setPreferredSize(new Dimension(470, 25));
        jPanel3.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 1));

        //---- telephoneL ----
        telephoneL.setFont(new Font("Dialog", Font.PLAIN, 12));
        telephoneL.setHorizontalAlignment(SwingConstants.RIGHT);
        telephoneL.setText(bundle.getString("Telephone:"));
        telephoneL.setPreferredSize(new Dimension(137, 18));
        jPanel3.add(telephoneL);

        //---- telephoneT ----
        telephoneT.setFont(new Font("Dialog", Font.PLAIN, 12));
        telephoneT.setEnabled(false);
        telephoneT.setPreferredSize(new Dimension(280, 21));
        telephoneT.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                telephoneTMouseClicked(e);
            }
        });
        telephoneT.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                telephoneTFocusLost(e);
            }
        });
        jPanel3.add(telephoneT);

        mainP.add(jPanel3);

        //======== jPanel4 ========
        jPanel4.setPreferredSize(new Dimension(470, 25));
        jPanel4.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 1));

        //---- emailL ----
        emailL.setFont(new Font("Dialog", Font.PLAIN, 12));
        emailL.setHorizontalAlignment(SwingConstants.RIGHT);
        emailL.setText(bundle.getString("Email:"));
        emailL.setPreferredSize(new Dimension(137, 18));
        jPanel4.add(emailL);

        //---- emailT ----
        emailT.setFont(new Font("Dialog", Font.PLAIN, 12));
        emailT.setEnabled(false);
        emailT.setPreferredSize(new Dimension(280, 21));
        emailT.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                emailTMouseClicked(e);
            }
        });
        emailT.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                emailTFocusLost(e);
            }
        });
        jPanel4.add(emailT);

        mainP.add(jPanel4);

        add(mainP);
    }//GEN-END:initComponents

    private void jTextField1MouseClicked(MouseEvent evt) {//GEN-FIRST:event_jTextField1MouseClicked
        // Enabling must come before requestFocus, because a disabled component cannot take
        // keyboard focus.
        jTextField1.setEnabled(true);
        jTextField1.requestFocus();
    }//GEN-LAST:event_jTextField1MouseClicked

    private void jTextField1FocusLost(FocusEvent evt) {//GEN-FIRST:event_jTextField1FocusLost
        // Disabling on focus loss makes the text read-only again; the value stays in the document
        // and the getters still return it.
        jTextField1.setEnabled(false);
    }//GEN-LAST:event_jTextField1FocusLost

    private void jTextField2MouseClicked(MouseEvent evt) {//GEN-FIRST:event_jTextField2MouseClicked
        jTextField2.setEnabled(true);
        jTextField2.requestFocus();
    }//GEN-LAST:event_jTextField2MouseClicked

    private void jTextField2FocusLost(FocusEvent evt) {//GEN-FIRST:event_jTextField2FocusLost
        jTextField2.setEnabled(false);
    }//GEN-LAST:event_jTextField2FocusLost

    private void jTextField3MouseClicked(MouseEvent evt) {//GEN-FIRST:event_jTextField3MouseClicked
        jTextField3.setEnabled(true);
        jTextField3.requestFocus();
    }//GEN-LAST:event_jTextField3MouseClicked

    private void jTextField3FocusLost(FocusEvent evt) {//GEN-FIRST:event_jTextField3FocusLost
        jTextField3.setEnabled(false);
    }//GEN-LAST:event_jTextField3FocusLost

    private void telephoneTMouseClicked(MouseEvent evt) {//GEN-FIRST:event_telephoneTMouseClicked
        telephoneT.setEnabled(true);
        telephoneT.requestFocus();
    }//GEN-LAST:event_telephoneTMouseClicked

    private void telephoneTFocusLost(FocusEvent evt) {//GEN-FIRST:event_telephoneTFocusLost
        telephoneT.setEnabled(false);
    }//GEN-LAST:event_telephoneTFocusLost

    private void emailTMouseClicked(MouseEvent evt) {//GEN-FIRST:event_emailTMouseClicked
        emailT.setEnabled(true);
        emailT.requestFocus();
    }//GEN-LAST:event_emailTMouseClicked

    private void emailTFocusLost(FocusEvent evt) {//GEN-FIRST:event_emailTFocusLost
        emailT.setEnabled(false);
    }//GEN-LAST:event_emailTFocusLost

    /**
     * The address is split at "\n": one token goes to the first line, two tokens fill both lines,
     * and zero or three or more tokens leave both address fields holding their previous text.
     * StringTokenizer skips empty tokens, so "\nBlock B" gives one token and "Block B" lands in
     * the first line. A null address string makes the StringTokenizer constructor throw a
     * NullPointerException.
     */
    public void construct(String serviceCompanyNameArray, String serviceCompanyShortAddrArray, String email, String phone) {
        jTextField1.setText(serviceCompanyNameArray);
        StringTokenizer st = new StringTokenizer(serviceCompanyShortAddrArray, "\n");
        // countTokens does not advance the tokenizer, so the second test sees the same count and
        // nextToken still starts at the first token.
        if (st.countTokens() == 1) {
            jTextField2.setText(st.nextToken());
        } else if (st.countTokens() == 2) {
            jTextField2.setText(st.nextToken());
            jTextField3.setText(st.nextToken());
        }
        emailT.setText(email);
        telephoneT.setText(phone);
    }

    /**
     * 校验输入合法性
     * @return 是否输入合法
     */
    public boolean checkInput() {
        // Checks run in the order name, first address line, telephone, email, and only the first
        // failure is shown; the second address line is never required. All four empty cases show
        // the same message.
        if (jTextField1.getText().equals("")) {
            JOptionPane.showMessageDialog(this, ResourceBundle.getBundle("com/cs/dpconfig/text").getString("Please_finish_input."));
            return false;
        }
        if (jTextField2.getText().equals("")) {
            JOptionPane.showMessageDialog(this, ResourceBundle.getBundle("com/cs/dpconfig/text").getString("Please_finish_input."));
            return false;
        }
        if (telephoneT.getText().equals("")) {
            JOptionPane.showMessageDialog(this, ResourceBundle.getBundle("com/cs/dpconfig/text").getString("Please_finish_input."));
            return false;
        }
        if (emailT.getText().equals("")) {
            JOptionPane.showMessageDialog(this, ResourceBundle.getBundle("com/cs/dpconfig/text").getString("Please_finish_input."));
            return false;
        }
        String email = emailT.getText();
        String check = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
        Pattern regex = Pattern.compile(check);
        Matcher matcher = regex.matcher(email);
        boolean isMatched = matcher.matches();
        if (!isMatched) {
            JOptionPane.showMessageDialog(this, ResourceBundle.getBundle("com/cs/dpconfig/text").getString("Invalid_E_mail_address"));
            return false;
        }
        return true;
    }

    /**
     * 将focus定位到未输入或输入非法的控件上
     */
    public void tryToFocusNoInputField() {
        // Only an empty name or first address line returns early. After them, each remaining check
        // runs even when an earlier one has already requested focus.
        if (jTextField1.getText().equals("")) {
            jTextField1.setEnabled(true);
            jTextField1.requestFocus();
            jTextField1.selectAll();
            return;
        }
        if (jTextField2.getText().equals("")) {
            jTextField2.setEnabled(true);
            jTextField2.requestFocus();
            jTextField2.selectAll();
            return;
        }
        // Email is handled before telephone here, the reverse of checkInput, and neither branch
        // returns. So with a bad email and an empty telephone, the telephone field is enabled and
        // asked for focus after the email field, and its request is the last one made.
        if (emailT.getText().equals("")) {
            emailT.setEnabled(true);
            emailT.requestFocus();
            emailT.selectAll();
        } else {
            String email = emailT.getText();
            // The same pattern as in checkInput, so an email rejected there is also selected here;
            // the two copies must be changed together.
            String check = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
            Pattern regex = Pattern.compile(check);
            Matcher matcher = regex.matcher(email);
            boolean isMatched = matcher.matches();
            if (!isMatched) {
                emailT.setEnabled(true);
                emailT.requestFocus();
                emailT.selectAll();
            }
        }
        // This runs even after the email branch has already enabled and selected emailT, so both
        // fields can be left enabled at once.
        if (telephoneT.getText().equals("")) {
            telephoneT.setEnabled(true);
            telephoneT.requestFocus();
            telephoneT.selectAll();
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JLabel emailL;
    private JTextField emailT;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    /**
     * jTextField1 holds the company name, and jTextField2 and jTextField3 hold the first and
     * second address lines, as the getters, construct and both checking methods read them.
     */
    private JTextField jTextField1;
    private JTextField jTextField2;
    private JTextField jTextField3;
    private JPanel mainP;
    private JLabel telephoneL;
    private JTextField telephoneT;
    // End of variables declaration//GEN-END:variables
}
