/*
 * Builds one selectable row of a company list: an index label, a name field and two address-line
 * fields in two inner panels, with every field created disabled. Each click on the row or its
 * parts takes the same three-way choice. Shift-click passes this row's index to the owner's
 * setCPMutilSelected. Control-click toggles this row alone. A plain click makes it the single
 * selected row and, on a text field, enables that field for editing. A field stays editable only
 * while it holds focus, since losing focus disables it again; the selected flag and background
 * colour move together, and the owning TesterNameP is told through setAllItemUnSelected and
 * checkCCSelect.
 */
package com.cs.dpconfig.item;

import com.cs.dpconfig.ui.TesterNameP;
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

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class CompanyP extends JPanel {

    /**
     * Position of this row in the owner's list; every call to the owner passes it, and indexT
     * displays it.
     */
    private int index;

    public int getIndex() {
        return index;
    }

    public String getCompanyName(){
        return jTextField1.getText();
    }

    /**
     * Joins the two address lines with a newline, or returns only the first when the second is
     * empty, so constructTxt can split the result back; e.g. "12 Road" and "Town" give "12
     * Road\nTown".
     */
    public String getCompanyAddr(){
        if(jTextField3.getText().equals(""))
            return jTextField2.getText();
        else return jTextField2.getText()+"\n"+ jTextField3.getText();
    }

    /**
     * Highlights the row and sets the flag without notifying the owner or changing which fields
     * are enabled, unlike setListSelected.
     */
    public void setBeMutilLineSelected(){
            this.setBackground(GUIConst.BESELECTED_COLOR);
            jPanel1.setBackground(GUIConst.BESELECTED_COLOR);
            jPanel2.setBackground(GUIConst.BESELECTED_COLOR);
            selected = true;
    }

    /**
     * Refreshes the label from index; setIndex alone leaves the label showing the old number.
     */
    public void showIndex(){
        indexT.setText(String.valueOf(index));
    }

    public void setAndShowIndex(int index){
        this.index = index;
        indexT.setText(String.valueOf(this.index));
    }
    public void setIndex(int index){
        this.index = index;
    }

    public CompanyP() {
        initComponents();
    }
    /**
     * Owner that receives the selection calls; the no-arg constructor leaves it null, so the click
     * handlers need the two-argument constructor.
     */
    TesterNameP tester = null;

    private int type;

    public CompanyP( TesterNameP tester, int type) {
        // Runs initComponents first so the fields exist before their documents and listeners are
        // replaced below.
        this();
        this.tester = tester;
        this.type = type;

        // Swaps in documents from the util package, built with 31 for the name and 21 for each
        // address line; any text set before this would be lost with the old documents.
        jTextField1.setDocument(new StringBufferLimitedDmt(31));
        jTextField2.setDocument(new BufferLengthLimitedDmt(21));
        jTextField3.setDocument(new BufferLengthLimitedDmt(21));
        // A plain click here goes to the matching mouseDoubleClicked method, which, despite its
        // name, runs on a single click too, because mouseClicked fires for each click.
        jTextField1.addMouseListener(new MouseAdapter() {

            public void mouseClicked(MouseEvent evt) {
             if (evt.isShiftDown()) {
                setMutilSelected();
              }
              else if (evt.isControlDown()) {
                 setMutilOneSelected();
                }
                else{
                mouseDoubleClicked1();
              }
            }});
        jTextField2.addMouseListener(new MouseAdapter() {

            public void mouseClicked(MouseEvent evt) {
             if (evt.isShiftDown()) {
                setMutilSelected();
              }
              else if (evt.isControlDown()) {
                 setMutilOneSelected();
                }
                else{
                mouseDoubleClicked2();
              }
            }});
        jTextField3.addMouseListener(new MouseAdapter() {

            public void mouseClicked(MouseEvent evt) {
             if (evt.isShiftDown()) {
                setMutilSelected();
              }
              else if (evt.isControlDown()) {
                 setMutilOneSelected();
                }
                else{
                mouseDoubleClicked3();
              }
            }});




    }

    /**
     * Shift-click path: all selection work is left to the owner, which gets only this row's index.
     */
    public void setMutilSelected() {
        tester.setCPMutilSelected(index);
    }

    /**
     * Control-click toggles this row: selecting it disables all three fields and highlights it,
     * while a second control-click clears it through unSelect.
     */
    public void setMutilOneSelected() {

            if (!selected) {
                jTextField1.setEnabled(false);
                jTextField2.setEnabled(false);
                jTextField3.setEnabled(false);

                this.setBackground(GUIConst.BESELECTED_COLOR);
                jPanel1.setBackground(GUIConst.BESELECTED_COLOR);
                jPanel2.setBackground(GUIConst.BESELECTED_COLOR);

                selected = true;
            }
           else{
                    unSelect();
              }
        // Runs in both branches, so the owner sees every toggle with this row's index.
        tester.checkCCSelect(index);
    }

    /**
     * Selects the row without enabling any field.
     */
    public void mouseSingleClicked() {
        setListSelected();
    }

    /**
     * Plain-click path for the name field: makes this the single selected row, then enables and
     * focuses the field; the focus-lost handler disables it again when the user leaves.
     */
    public void mouseDoubleClicked1() {
        setListSelected();
        jTextField1.setEnabled(true);
        jTextField1.requestFocus();

    }
    /**
     * Same as above for the first address line.
     */
    public void mouseDoubleClicked2() {
                setListSelected();
                jTextField2.setEnabled(true);
                jTextField2.requestFocus();
    }
    /**
     * Same as above for the second address line.
     */
    public void mouseDoubleClicked3() {
                setListSelected();
                jTextField3.setEnabled(true);
                jTextField3.requestFocus();

    }

    /**
     * Creates and lays out the widgets; the three text fields start disabled, so they become
     * editable only through the click paths and setFocusIn.
     */
    private void initComponents() {

        jPanel1 = new JPanel();
        indexT = new JLabel();
        jLabel1 = new JLabel();
        jTextField1 = new JTextField();
        jPanel2 = new JPanel();
        indexT2 = new JLabel();
        jLabel2 = new JLabel();
        jTextField2 = new JTextField();
        indexT3 = new JLabel();
        jLabel3 = new JLabel();
        jTextField3 = new JTextField();

        // White is the unselected colour; unSelect restores exactly this value.
        setBackground(new Color(255, 255, 255));
        setPreferredSize(new Dimension(450, 75));
        // Clicks on the bare row background take the same shift/control/plain choice as the
        // labels.
        addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                formMouseClicked(evt);
            }
        });

        setLayout(new FlowLayout(FlowLayout.LEFT, 5, 1));

        jPanel1.setBackground(new Color(255, 255, 255));
        jPanel1.setPreferredSize(new Dimension(440, 25));
        jPanel1.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 1));

        // Style 0 is Font.PLAIN.
        indexT.setFont(new Font("Dialog", 0, 12));
        indexT.setHorizontalAlignment(SwingConstants.RIGHT);
        indexT.setPreferredSize(new Dimension(20, 16));
        indexT.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                indexTMouseClicked(evt);
            }
        });
        jPanel1.add(indexT);

        jLabel1.setFont(new Font("Dialog", 0, 12));
        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        // Label texts come from the text bundle keyed by English strings; ResourceBundle.getString
        // throws MissingResourceException for a missing key while the row is being built.
        ResourceBundle bundle = ResourceBundle.getBundle("com/cs/dpconfig/text");
        jLabel1.setText(bundle.getString("Name:"));
        jLabel1.setPreferredSize(new Dimension(62, 16));
        jLabel1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jLabel1MouseClicked(evt);
            }
        });
        jPanel1.add(jLabel1);

        jTextField1.setFont(new Font("Dialog", 0, 12));
        jTextField1.setEnabled(false);
        jTextField1.setPreferredSize(new Dimension(340, 21));
        jTextField1.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                jTextField1FocusLost(evt);
            }
        });

        jPanel1.add(jTextField1);

        add(jPanel1);

        jPanel2.setBackground(new Color(255, 255, 255));
        // Twice the height of jPanel1 so both address lines fit in it.
        jPanel2.setPreferredSize(new Dimension(440, 50));
        jPanel2.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 1));

        // indexT2 and indexT3 never get text here; they are blank click targets with the same
        // width as indexT.
        indexT2.setFont(new Font("Dialog", 0, 12));
        indexT2.setHorizontalAlignment(SwingConstants.RIGHT);
        indexT2.setPreferredSize(new Dimension(20, 16));
        indexT2.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                indexT2MouseClicked(evt);
            }
        });
        jPanel2.add(indexT2);

        jLabel2.setFont(new Font("Dialog", 0, 12));
        jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel2.setText(bundle.getString("Short_Addr:"));
        jLabel2.setPreferredSize(new Dimension(62, 18));
        jLabel2.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jLabel2MouseClicked(evt);
            }
        });
        jPanel2.add(jLabel2);

        jTextField2.setFont(new Font("Dialog", 0, 12));
        jTextField2.setEnabled(false);
        jTextField2.setPreferredSize(new Dimension(340, 21));
        jTextField2.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                jTextField2FocusLost(evt);
            }
        });

        jPanel2.add(jTextField2);

        indexT3.setFont(new Font("Dialog", 0, 12));
        indexT3.setHorizontalAlignment(SwingConstants.RIGHT);
        indexT3.setPreferredSize(new Dimension(20, 16));
        indexT3.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                indexT3MouseClicked(evt);
            }
        });
        jPanel2.add(indexT3);

        jLabel3.setFont(new Font("Dialog", 0, 12));
        jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        // jLabel3 likewise gets no text, leaving the second address line unlabelled.
        jLabel3.setPreferredSize(new Dimension(62, 11));
        jLabel3.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jLabel3MouseClicked(evt);
            }
        });
        jPanel2.add(jLabel3);

        jTextField3.setFont(new Font("Dialog", 0, 12));
        jTextField3.setEnabled(false);
        jTextField3.setPreferredSize(new Dimension(340, 21));
        jTextField3.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                jTextField3FocusLost(evt);
            }
        });

        jPanel2.add(jTextField3);

        add(jPanel2);

    }

    /**
     * Ends an edit: disabling the field returns it to display-only, and select(-1,-1) is clamped
     * by Swing to 0,0, which drops any highlighted text and puts the caret at the start.
     */
    private void jTextField1FocusLost(FocusEvent evt) {
        jTextField1.setEnabled(false);
        jTextField1.select(-1,-1);
    }

    /**
     * Same dispatch as every label handler; only the plain-click case differs from the text
     * fields, since it selects the row without enabling a field.
     */
    private void formMouseClicked(MouseEvent evt) {
        if (evt.isShiftDown()) {
                setMutilSelected();
              }
              else if (evt.isControlDown()) {
                 setMutilOneSelected();
                }
                else{
                    setListSelected();
                }

    }

    private void jLabel1MouseClicked(MouseEvent evt) {
        if (evt.isShiftDown()) {
                setMutilSelected();
              }
              else if (evt.isControlDown()) {
                 setMutilOneSelected();
                }
                else{
                    setListSelected();
                }

    }

    private void jLabel2MouseClicked(MouseEvent evt) {
        if (evt.isShiftDown()) {
                setMutilSelected();
              }
              else if (evt.isControlDown()) {
                 setMutilOneSelected();
                }
                else{
                    setListSelected();
                }

    }

    /**
     * Ends an edit of the first address line, as for the name field.
     */
    private void jTextField2FocusLost(FocusEvent evt) {
        jTextField2.setEnabled(false);
        jTextField2.select(-1,-1);
    }

    private void jLabel3MouseClicked(MouseEvent evt) {
        if (evt.isShiftDown()) {
                setMutilSelected();
              }
              else if (evt.isControlDown()) {
                 setMutilOneSelected();
                }
                else{
                    setListSelected();
                }

    }

    /**
     * Ends an edit of the second address line, as for the name field.
     */
    private void jTextField3FocusLost(FocusEvent evt) {
        jTextField3.setEnabled(false);
        jTextField3.select(-1,-1);
    }

    private void indexT3MouseClicked(MouseEvent evt) {
        if (evt.isShiftDown()) {
                setMutilSelected();
              }
              else if (evt.isControlDown()) {
                 setMutilOneSelected();
                }
                else{
                    setListSelected();
                }

    }

    private void indexT2MouseClicked(MouseEvent evt) {
        if (evt.isShiftDown()) {
                setMutilSelected();
              }
              else if (evt.isControlDown()) {
                 setMutilOneSelected();
                }
                else{
                    setListSelected();
                }

    }

    private void indexTMouseClicked(MouseEvent evt) {
        if (evt.isShiftDown()) {
                setMutilSelected();
              }
              else if (evt.isControlDown()) {
                 setMutilOneSelected();
                }
                else{
                    setListSelected();
                }
    }

    /**
     * Makes this the only selected row: the owner is asked to clear the others, given this index,
     * and then the row is highlighted.
     */
    public void setListSelected() {

        if (!selected) {
            tester.setAllItemUnSelected(index);
            this.setBackground(GUIConst.BESELECTED_COLOR);
            jPanel1.setBackground(GUIConst.BESELECTED_COLOR);
            jPanel2.setBackground(GUIConst.BESELECTED_COLOR);
            selected = true;
            // Reached only when the row was not already selected, so a repeat plain click on a
            // selected row does not call checkCCSelect again.
            tester.checkCCSelect(index);
        }
        else {
            tester.setAllItemUnSelected(index);

            this.setBackground(GUIConst.BESELECTED_COLOR);
            jPanel1.setBackground(GUIConst.BESELECTED_COLOR);
            jPanel2.setBackground(GUIConst.BESELECTED_COLOR);
            selected = true;
        }
    }

    /**
     * Selection flag, kept in step with the background by the methods here; setSelected changes
     * only the flag and leaves the colour as it is.
     */
    private boolean selected = false;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Returns the row to the unselected state: all fields disabled, white background, flag
     * cleared; the owner is not notified here.
     */
    public void unSelect() {
        jTextField1.setEnabled(false);
        jTextField2.setEnabled(false);
        jTextField3.setEnabled(false);

        this.setBackground(new Color(255, 255, 255));
        jPanel1.setBackground(new Color(255, 255, 255));
        jPanel2.setBackground(new Color(255, 255, 255));
        selected = false;
    }

    /**
     * Opens the name for editing with its whole text selected, so typing replaces it.
     */
    public void setFocusIn() {
        setListSelected();
        jTextField1.setEnabled(true);
        jTextField1.requestFocus();
        jTextField1.selectAll();
    }


    /**
     * Returns the same value as getCompanyName.
     */
    public String getText(){
        return jTextField1.getText();
    }


    /**
     * Fills sample text from the given number, e.g. 3 gives "Company 3" and "Address 3"; the
     * second address line is left as it is.
     */
    public void setDefaultTxt(int itemIndex){
        jTextField1.setText("Company "+itemIndex);
        jTextField2.setText("Address "+itemIndex);
    }

    /**
     * Splits addr on newlines. One part fills the first address line and two parts fill both; any
     * other count, such as an empty string or three or more lines, leaves both address fields
     * unchanged while the name is still set. StringTokenizer skips empty tokens, so "A\n\nB"
     * counts as two parts.
     */
    public void constructTxt(String name,String addr){
        jTextField1.setText(name);
        StringTokenizer st = new StringTokenizer(addr,"\n");
        if(st.countTokens()==1){
            jTextField2.setText(st.nextToken());
        }else if(st.countTokens()==2){
            jTextField2.setText(st.nextToken());
            jTextField3.setText(st.nextToken());
        }
    }
    private JLabel indexT;
    private JLabel indexT2;
    private JLabel indexT3;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JTextField jTextField1;
    private JTextField jTextField2;
    private JTextField jTextField3;

}
