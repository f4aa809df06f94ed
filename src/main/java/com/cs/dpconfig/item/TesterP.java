/*
 * Builds one row of a selectable list: a right-aligned index label beside a text field whose
 * editing is turned on only while the row is being edited. Clicks on the panel or the label pick a
 * selection mode from the modifier keys: Shift hands the index to the owning TesterNameP, Ctrl
 * toggles this row, and a plain click selects only this row. Clicks on the text field use the same
 * Shift and Ctrl split, but a plain click takes the editing path instead. Each row keeps its own
 * highlight and selected flag, and the owner is told of changes through checkSelect and
 * setAllItemUnSelected with this row's index.
 */
package com.cs.dpconfig.item;

import com.cs.dpconfig.ui.TesterNameP;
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

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class TesterP extends JPanel {
    /**
     * Compared with TesterNameP.TesterName and TesterNameP.LocationNameP to choose the text length
     * limit and the default text.
     */
    private int type;
    
    /**
     * The owner receives this value in every selection call. setIndex alone leaves the label
     * showing the old number until showIndex runs.
     */
    private int index;
    
    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    } 
    
    public TesterP() {
        initComponents();
    }
    
    public void showIndex() {
        indexT.setText(String.valueOf(index));
    }
    
    public void setAndShowIndex(int index) {
        this.index = index;
        indexT.setText(String.valueOf(this.index));
    }
    
    /**
     * Mirrors the highlight, and mouseDoubleClicked branches on it.
     */
    private boolean selected = false;
    
    TesterNameP aThis = null;
    
    /**
     * Only rows built with this constructor have an owner, and every selection path calls into it.
     * A tester name row gets a document built with 31, any other type one built with 127.
     */
    public TesterP(final TesterNameP nameP, int type) {
        // Runs initComponents first so that jTextField1 exists before its document is replaced.
        this();
        this.aThis = nameP;
        this.type = type;
        if(type == TesterNameP.TesterName) {
            jTextField1.setDocument(new StringBufferLimitedDmt(31));
        } else {
            jTextField1.setDocument(new StringBufferLimitedDmt(127));
        }
        jTextField1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                if(evt.isShiftDown()) {
                    setMutilSelected();
                } else if(evt.isControlDown()) {
                    setMutilOneSelected();
                } else {
                    mouseDoubleClicked();
                }
            }
        });
    }
    
    public void mouseSingleClicked() {
        setOneLineSelected();
    }
    
    public void mouseDoubleClicked() {
        // An unselected row is highlighted, reported through checkSelect and has all its text
        // selected for overwriting. An already selected row skips checkSelect and keeps its caret
        // where it was.
        if(!selected) {
            aThis.setAllItemUnSelected(index);
            setBackground(GUIConst.BESELECTED_COLOR);
            selected = true;
            aThis.checkSelect(index);
            jTextField1.setEnabled(true);
            jTextField1.requestFocus();            
            jTextField1.selectAll();
        } else {
            aThis.setAllItemUnSelected(index);
            setBackground(GUIConst.BESELECTED_COLOR);
            jTextField1.setEnabled(true);
            jTextField1.requestFocus();
        }
    }
    
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
    
    private void initComponents() {
        indexT = new JLabel();
        jTextField1 = new JTextField();

        // The same white that unSelect restores, so an unselected row looks like a new one.
        setBackground(new Color(255, 255, 255));
        setPreferredSize(new Dimension(460, 30));
        addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                formMouseClicked(evt);
            }
        });
        setLayout(new FlowLayout(FlowLayout.LEFT, 10, 5));

        indexT.setFont(new Font("Dialog", 0, 12));
        indexT.setHorizontalAlignment(SwingConstants.RIGHT);
        indexT.setPreferredSize(new Dimension(40, 16));
        indexT.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                indexTMouseClicked(evt);
            }
        });
        add(indexT);

        jTextField1.setFont(new Font("Dialog", 0, 12));
        jTextField1.setEnabled(false);
        jTextField1.setPreferredSize(new Dimension(200, 21));
        jTextField1.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                jTextField1FocusLost(evt);
            }
        });
        add(jTextField1);
    }

    private void jTextField1FocusLost(FocusEvent evt) {
        // Editing ends as soon as focus leaves, but the row keeps its highlight and selected flag.
        jTextField1.setEnabled(false);
        // Negative bounds are clamped to 0, so this collapses any text selection rather than
        // selecting a range.
        jTextField1.select(-1, -1);
    }

    private void formMouseClicked(MouseEvent evt) {
        if(evt.isShiftDown()) {
            setMutilSelected();
        } else if(evt.isControlDown()) {
            setMutilOneSelected();
        } else {
            setOneLineSelected();
        }
    }

    private void indexTMouseClicked(MouseEvent evt) {
        if(evt.isShiftDown()) {
            setMutilSelected();
        } else if(evt.isControlDown()) {
            setMutilOneSelected();
        } else {
            setOneLineSelected();
        }
    }
    
    /**
     * Ctrl toggles only this row and leaves the others alone. checkSelect runs whether the row was
     * turned on or off.
     */
    public void setMutilOneSelected() {
        if(!selected){
            setBackground(GUIConst.BESELECTED_COLOR);
            selected = true;
        } else{
            unSelect();
        }
        aThis.checkSelect(index);
    }
    
    /**
     * Shift makes no local change here and leaves the whole decision to the owner.
     */
    public void setMutilSelected() {
        aThis.setMutilSelected(index);
    }
    
    /**
     * Unlike setOneLineSelected, this neither clears other rows nor calls checkSelect.
     */
    public void setBeMutilLineSelected() {
        setBackground(GUIConst.BESELECTED_COLOR);
        selected = true;
    }
    
    public void setOneLineSelected() {
        // Other rows are cleared before this one is marked, so exactly this row ends up selected
        // before checkSelect runs.
        aThis.setAllItemUnSelected(index);
        setBackground(GUIConst.BESELECTED_COLOR);
        selected = true;
        aThis.checkSelect(index);
    }
    
    /**
     * The owner is not notified, so a caller that needs the owner updated must call checkSelect
     * itself.
     */
    public void unSelect() {
        jTextField1.setEnabled(false);
        setBackground(new java.awt.Color(255, 255, 255));
        selected = false;
    }
    
    /**
     * Enters editing without a click: the row is selected as a single row, then the field is
     * enabled and all its text is selected.
     */
    public void setFocusIn() {
        setOneLineSelected();
        jTextField1.setEnabled(true);
        jTextField1.requestFocus();
        jTextField1.selectAll();
    }
    
    public String getItemText() {
        return jTextField1.getText();
    }
    
    public void constructTxt(String text) {
        jTextField1.setText(text);
    }
    
    /**
     * For a tester name row and itemIndex 3 the text is "Tester 3". Any type other than a tester
     * name or location row passes null to setText.
     */
    public void setDefaultTxt(int itemIndex) {
        String text = null;
        if(type == TesterNameP.TesterName) {
            text = "Tester " + itemIndex;
        } else if(type == TesterNameP.LocationNameP) {
            text = "Location " + itemIndex;
        }
        jTextField1.setText(text);
    }

    private JLabel indexT;
    private JTextField jTextField1;

}
