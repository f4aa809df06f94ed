/*
 * A Swing panel that keeps an editable, numbered list of rows. The constructor's type argument
 * picks the row kind once: TesterP rows for tester or location mode, or CompanyP rows for company
 * mode. Rows sit in columnpanel, and each mode keeps a parallel ArrayList in the same order;
 * itemIndex tracks the row count and hands out 1-based indices. Add appends a row up to a per-mode
 * limit, while Delete drops selected rows from the list and then rebuilds columnpanel from it,
 * renumbering from 1. Public selection methods take a 1-based row index, record a single-selection
 * anchor and extend a range from it, while the getters, construct and checkInput read, reload or
 * validate the rows.
 */
package com.cs.dpconfig.ui;

import com.cs.dpconfig.bean.CompanyInfo;
import com.cs.dpconfig.item.CompanyP;
import com.cs.dpconfig.item.TesterP;
import com.cs.dpconfig.util.GUIConst;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

public class TesterNameP extends JPanel
{

    /**
     * Mode codes passed to the constructor; they pick the row class, the title text and the row
     * limit.
     */
    public static final int TesterName = 0;
    public static final int LocationNameP = 1;
    public static final int CompanyName = 2;
    private int type;

    /**
     * Holds one row per grid cell; its component order is the display order and the order the
     * getters return.
     */
    JPanel columnpanel = new JPanel();
    JScrollPane scrollPane = new JScrollPane();
    /**
     * 1-based index of the row that was the only selected one at the last checkSelect or
     * checkCCSelect call; it is -1 until then, which makes both range-selection methods do
     * nothing.
     */
    private int currentBeselectIndex = -1;

    public TesterNameP(int type)
    {
        initComponents();
        // The field bundle must be set here because the titles below and the add, delete and
        // selection handlers read it.
        bundle = ResourceBundle.getBundle( "com/cs/dpconfig/text");
        numOfT.setText( "");
        scrollPane.setBounds( 10, 101, 742, 276);
        mainP.add( scrollPane, "Center");
        JPanel borderlaoutpanel = new JPanel();
        scrollPane.setViewportView( borderlaoutpanel);
        scrollPane.setBackground( Color.white);
        mainP.setBackground( Color.white);

        borderlaoutpanel.setLayout( new BorderLayout( 0, 1));
        borderlaoutpanel.setBackground( Color.white);
        // Putting the grid in the North slot keeps rows at their preferred height at the top
        // instead of stretching them over the viewport.
        borderlaoutpanel.add( columnpanel, "North");

        // Zero rows and one column let the grid grow by one row per item; the 1-pixel vertical gap
        // over the black background shows as a line between rows.
        columnpanel.setLayout( new GridLayout( 0, 1, 0, 1));
        columnpanel.setBackground( Color.BLACK);

        this.type = type;
        // Any other type value leaves the title text as set in initComponents.
        if(type == TesterName) {

            titleP.setText( bundle.getString( "Tester_Names"));
        }
        else if(type == LocationNameP) {
            titleP.setText( bundle.getString( "Location/Logging_description"));
        }
        else if(type == CompanyName) {
            titleP.setText( bundle.getString( "Company_Name&Addr."));
        }

        // Every panel starts with one empty row, and this call also fills the counter label.
        addOneItem();
    }

    public int getItemSize()
    {
        return columnpanel.getComponentCount();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings( "unchecked")
    private void initComponents()
    {

        titleP = new JLabel();
        numOfT = new JLabel();
        mainP = new JPanel();
        jPanel1 = new JPanel();
        jButton1 = new JButton();
        jButton2 = new JButton();

        setBackground( GUIConst.BACKGROUND_COLOR);
        setPreferredSize( new java.awt.Dimension( 500, 450));
        setLayout( new java.awt.FlowLayout( java.awt.FlowLayout.LEFT));

        titleP.setFont( new Font( "Dialog", 0, 12)); // NOI18N
        titleP.setText("jLabel1");
        titleP.setPreferredSize( new Dimension( 180, 15));
        add( titleP);

        numOfT.setFont( new Font( "Dialog", 0, 12)); // NOI18N
        numOfT.setText("jLabel1");
        add( numOfT);

        mainP.setBackground( GUIConst.BACKGROUND_COLOR);
        mainP.setBorder( BorderFactory.createLineBorder( new Color( 0, 153, 153)));
        mainP.setPreferredSize( new java.awt.Dimension( 480, 420));
        mainP.setLayout( new java.awt.BorderLayout());
        add( mainP);

        jPanel1.setBackground( GUIConst.BACKGROUND_COLOR);
        jPanel1.setPreferredSize( new java.awt.Dimension( 480, 30));
        jPanel1.setLayout( new java.awt.FlowLayout( java.awt.FlowLayout.LEFT));

        jButton1.setFont( new Font( "Dialog", 0, 12));// NOI18N
        // This local bundle only labels the buttons; the field of the same name is assigned
        // afterwards in the constructor.
        ResourceBundle bundle = ResourceBundle.getBundle( "com/cs/dpconfig/text");
        jButton1.setText( bundle.getString( "Add"));
        jButton1.setPreferredSize( new java.awt.Dimension( 70, 23));
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jPanel1.add(jButton1);

        jButton2.setFont( new Font( "Dialog", 0, 12));// NOI18N
        jButton2.setText( bundle.getString( "Delete"));
        jButton2.setPreferredSize( new java.awt.Dimension( 70, 23));
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jPanel1.add(jButton2);

        add(jPanel1);
    }
    /**
     * Rows in display order for tester and location mode; delete rebuilds columnpanel from this
     * list, so the two must stay in step.
     */
    private ArrayList<TesterP> list = new ArrayList<TesterP>();
    /**
     * Rows in display order for company mode, with the same role as list.
     */
    private ArrayList<CompanyP> cplist = new ArrayList<CompanyP>();

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt)
    {
        addOneItem();
        // Deferred so the scroll runs after the new row has been laid out and the scroll bar
        // maximum includes it.
        SwingUtilities.invokeLater( new Runnable()
        {

            public void run()
            {
                // scroll to the newly added item
                JScrollBar bar = scrollPane.getVerticalScrollBar();
                bar.setValue( bar.getMaximum());
            }
        });
    }
    /**
     * Row count and also the last index handed out, so the next row gets itemIndex + 1; refresh
     * and construct reset it.
     */
    private int itemIndex = 0;

    private void addOneItem()
    {
        /*check if can add*/
        if(type == TesterName
            || type == LocationNameP) {
            // Limits are 10 rows for tester names and 100 for locations; at the limit a message is
            // shown and nothing is added.
            if(type == TesterName) {
                if(itemIndex >= 10) {
                    JOptionPane.showMessageDialog( this, bundle.getString( "Only_up_to_10_Tester_Name.")); //"Only 10 item can be added."))
                    return;
                }
            }
            else if(type == LocationNameP) {
                if(itemIndex >= 100) {
                    JOptionPane.showMessageDialog( this, bundle.getString( "Only_up_to_100_Location_Name.")); //"Only 100 item can be added."))
                    return;
                }
            }
            final TesterP cp = new TesterP( this, type);
            cp.setAndShowIndex( ++itemIndex);
            columnpanel.add( cp);
            list.add( cp);
            columnpanel.updateUI();
            // The counter reads index / total, e.g. 3 / 3 after the third row is added.
            numOfT.setText( cp.getIndex() + " / " + columnpanel.getComponentCount());
            cp.setFocusIn();
        }
        else {
            if(itemIndex >= 100) {
                JOptionPane.showMessageDialog( this, bundle.getString( "Only_up_to_100_Company_Information.")); //"Only 100 company Info can be added."))
                return;
            }
            final CompanyP cp = new CompanyP( this, type);
            cp.setAndShowIndex( ++itemIndex);
            columnpanel.add( cp);
            cplist.add( cp);
            columnpanel.updateUI();
            cp.setFocusIn();
            numOfT.setText( cp.getIndex() + " / " + columnpanel.getComponentCount());
        }
    }

    /**
     * Deletes the selected rows after a confirmation. It refuses when no unselected row would
     * remain, which includes an empty panel. The first loop only classifies rows, the second
     * removes selected rows from the backing list, and columnpanel is then rebuilt from that list.
     */
    private void deleteOneItem()
    {
        int count = columnpanel.getComponentCount();
        boolean leftItem = false;
        boolean haveSDelete = false;
        for (int i = 0; i < count; i++)
        {
            if (type == CompanyName) {
                CompanyP tp = (CompanyP) columnpanel.getComponent( i);
                if (tp.isSelected() == true) {
                    /*willDelete*/
                    haveSDelete = true;
                }
                else {
                    leftItem = true;
                }
            }
            else {
                TesterP tp = (TesterP) columnpanel.getComponent( i);
                if (tp.isSelected() == true) {
                    /*willDelete*/
                    haveSDelete = true;
                }
                else {
                    leftItem = true;
                }
            }
        }
        // For example, with three rows all selected no row would be left, so the message shows and
        // nothing is deleted.
        if (leftItem == false) {
            JOptionPane.showMessageDialog( this, bundle.getString( "At_least_retain_one_item.")); //"At least one item should be retained."))
            return;
        }

        if (haveSDelete == true) {
            int sel = JOptionPane.showConfirmDialog( this, bundle.getString( "Do_you_really_want_to_delete?"), bundle.getString( "Option"), JOptionPane.YES_NO_OPTION);
            // No, or closing the dialog, cancels the delete.
            if (sel != JOptionPane.YES_OPTION)
            {
                return;
            }
            // Rows are removed from the list, not from columnpanel, so component positions 0 to
            // count - 1 stay valid through this loop.
            for (int i = 0; i < count; i++)
            {
                if (type == CompanyName) {
                    CompanyP tp = (CompanyP) columnpanel.getComponent( i);
                    if (tp.isSelected() == true) {
                        /*willDelete*/
                        cplist.remove( tp);
                    }
                }
                else {
                    TesterP tp = (TesterP) columnpanel.getComponent( i);
                    if (tp.isSelected() == true) {
                        /*willDelete*/
                        list.remove( tp);
                    }
                }
            }
        }

        // Runs even when nothing was selected, so the rows are always renumbered 1 to n.
        if (type == CompanyName) {
            refreshCCColnumpanel( cplist);
        }
        else {
            refreshColnumpanel( list);
        }

        // Selects the last remaining row; e.g. after deleting row 2 of 3, the row now numbered 2
        // is selected.
        count = columnpanel.getComponentCount();
        if (count > 0) {
            if (type == CompanyName) {
                CompanyP cp = (CompanyP) columnpanel.getComponent( count - 1);
                cp.setListSelected();
            }
            else {
                TesterP tp = (TesterP) columnpanel.getComponent( count - 1);
                tp.setOneLineSelected();
            }
        }
    }

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt)
    {
        deleteOneItem();
    }

    /**
     * Unselects every row whose index differs from index. Passing -1 unselects every row, since
     * indices start at 1. With one row or none, nothing changes, so a lone row keeps its
     * selection.
     */
    public void setAllItemUnSelected(int index)
    {
        if (type == CompanyName)
        {
            if (cplist.size() > 1)
            {
                for (CompanyP tp : cplist)
                {
                    if (tp.getIndex() != index)
                    {
                        tp.unSelect();
                    }
                }
            }
        }
        else
        {
            if (list.size() > 1)
            {
                for (TesterP tp : list)
                {
                    if (tp.getIndex() != index)
                    {
                        tp.unSelect();
                    }
                }
            }
        }
    }

    /**
     * Replaces the grid contents with the given list in order, giving row i the index i + 1. It
     * resets itemIndex so the next added row continues from the new count.
     */
    private void refreshCCColnumpanel(ArrayList<CompanyP> list)
    {
        columnpanel.removeAll();
        itemIndex = list.size();
        for (int i = 0; i < list.size(); i++)
        {
            CompanyP cp = list.get( i);
            cp.setAndShowIndex( i + 1);
            columnpanel.add( cp);
        }
        columnpanel.updateUI();
    }

    private void refreshColnumpanel(ArrayList<TesterP> list)
    {
        columnpanel.removeAll();
        itemIndex = list.size();
        for (int i = 0; i < list.size(); i++)
        {
            TesterP tp = list.get( i);
            tp.setAndShowIndex( i + 1);
            columnpanel.add( tp);
        }
        columnpanel.updateUI();
    }
    ResourceBundle bundle = null;

    /**
     * Clears all rows, then selects the closed range between the anchor and index in list order.
     * For example, anchor 3 and index 6 give startN 3 and endN 6, list positions 2 to 5, and a
     * label of total: 4.
     */
    public void setMutilSelected(int index)
    {
        if (currentBeselectIndex != -1) {
            int startN = -1;
            int endN = -1;
            startN = (index < currentBeselectIndex)?index:currentBeselectIndex;
            endN = (index > currentBeselectIndex)?index:currentBeselectIndex;
            setAllItemUnSelected(-1);
            // startN is 1-based, so startN - 1 is its list position, and endN as the exclusive
            // bound still covers row endN; an index outside 1 to list size makes list.get throw.
            for (int i = startN - 1; i < endN; i++) {
                TesterP tp = list.get( i);
                if(tp.isSelected() == false) {
                    tp.setBeMutilLineSelected();
                }
            }
            numOfT.setText( bundle.getString( "total:") + " " + (endN - startN + 1));
        }
    }

    /**
     * The company-mode counterpart of setMutilSelected, working on cplist with the same range
     * arithmetic.
     */
    public void setCPMutilSelected(int index)
    {
        if (currentBeselectIndex != -1) {
            int startN = -1;
            int endN = -1;
            startN = (index < currentBeselectIndex)?index:currentBeselectIndex;
            endN = (index > currentBeselectIndex)?index:currentBeselectIndex;
            setAllItemUnSelected(-1);
            for (int i = startN - 1; i < endN; i++) {
                CompanyP tp = cplist.get( i);
                if(tp.isSelected() == false) {
                    tp.setBeMutilLineSelected();
                }
            }
            numOfT.setText( bundle.getString( "total:") + " " + (endN - startN + 1));
        }
    }

    /**
     * Counts selected rows. Exactly one makes index the new range anchor and shows index / total;
     * otherwise the label shows the selected count. Only list is counted, so this serves tester
     * and location mode.
     */
    public void checkSelect(int index) {
        int count = 0;
        for (int i = 0; i < list.size(); i++) {
            TesterP tp = list.get( i);
            if(tp.isSelected() == true) {
                count++;
            }
        }
        if(count == 1) {
            currentBeselectIndex = index;
            numOfT.setText( index + " / " + columnpanel.getComponentCount());
        }
        else {
            numOfT.setText( bundle.getString( "total:") + " " + count);
        }
    }

    /**
     * The company-mode counterpart of checkSelect, counting the selected rows in cplist.
     */
    public void checkCCSelect(int index) {
        int count = 0;
        for (int i = 0; i < cplist.size(); i++) {
            CompanyP tp = cplist.get( i);
            if(tp.isSelected() == true) {
                count++;
            }
        }
        if(count == 1) {
            currentBeselectIndex = index;
            numOfT.setText( index + " / " + columnpanel.getComponentCount());
        }
        else {
            numOfT.setText( bundle.getString( "total:") + " " + count);
        }
    }

    /**
     * Builds one CompanyInfo per row in display order; outside company mode the result is empty.
     */
    public ArrayList<CompanyInfo> getCompanyInfo()
    {
        ArrayList<CompanyInfo> companyInfos = new ArrayList<CompanyInfo>();
        CompanyInfo companyInfo = null;
        int count = columnpanel.getComponentCount();
        for (int i = 0; i < count; i++)
        {
            if (type == CompanyName)
            {
                CompanyP tp = (CompanyP) columnpanel.getComponent( i);
                companyInfo = new CompanyInfo();
                companyInfo.setCompanyName(tp.getCompanyName());
                companyInfo.setCompanyAddr( tp.getCompanyAddr());
                companyInfos.add( companyInfo);
            }
        }
        return companyInfos;
    }

    /**
     * The array length equals the row count; outside tester mode every entry stays null.
     */
    public String[] getTesterName()
    {
        int count = columnpanel.getComponentCount();
        String[] testerName = new String[count];
        for (int i = 0; i < count; i++)
        {
            if (type == TesterName)
            {
                TesterP tp = (TesterP) columnpanel.getComponent( i);
                testerName[i] = tp.getItemText();
            }
        }
        return testerName;
    }

    /**
     * Same as getTesterName but filled only in location mode; otherwise every entry stays null.
     */
    public String[] getLocationName()
    {
        int count = columnpanel.getComponentCount();
        String[] testerName = new String[count];
        for (int i = 0; i < count; i++)
        {
            if (type == LocationNameP)
            {
                TesterP tp = (TesterP) columnpanel.getComponent( i);
                testerName[i] = tp.getItemText();
            }
        }
        return testerName;
    }

    /**
     * Discards all rows and creates one per string, numbered from 1 with the text preset; an empty
     * array leaves no rows.
     */
    public void construct(String[] testerNameArray)
    {
        columnpanel.removeAll();
        while (list.size() > 0)
        {
            list.remove( 0);
        }
        itemIndex = 0;
        for (String testerName : testerNameArray)
        {
            TesterP tp = new TesterP( this, type);
            tp.setAndShowIndex( ++itemIndex);
            tp.constructTxt( testerName);
            columnpanel.add( tp);
            list.add( tp);
            columnpanel.updateUI();
            tp.setFocusIn();
        }
    }

    /**
     * Company-mode reload; name i pairs with address i, so the address array must be at least as
     * long as the name array or indexing throws.
     */
    public void construct(String[] companyNameArray, String[] companyShortAddrArray)
    {
        itemIndex = 0;
        columnpanel.removeAll();
        while (cplist.size() > 0)
        {
            cplist.remove( 0);
        }
        for (int i = 0; i < companyNameArray.length; i++)
        {
            final CompanyP cp = new CompanyP( this, type);
            cp.setAndShowIndex( ++itemIndex);
            cp.constructTxt( companyNameArray[i], companyShortAddrArray[i]);
            columnpanel.add( cp);
            cplist.add( cp);
            columnpanel.updateUI();
            cp.setFocusIn();
        }
    }

    /**
     * Stops at the first row with an empty name or text, selects it, shows a message and returns
     * false; true means every row has text. Company rows are checked by name only, not by address.
     */
    public boolean checkInput()
    {
        if (type == CompanyName) {
            for (int i = 0; i < cplist.size(); i++) {
                CompanyP tp = cplist.get( i);

                if (tp.getCompanyName().equals( ""))
                {
                    tp.setListSelected();
                    JOptionPane.showMessageDialog( this, bundle.getString( "Please_finish_input.")); //Please finish input
                    return false;
                }
            }
        }
        else {
            for (int i = 0; i < list.size(); i++) {
                TesterP tp = list.get( i);

                if (tp.getItemText().equals( ""))
                {
                    tp.setOneLineSelected();
                    JOptionPane.showMessageDialog( this, bundle.getString( "Please_finish_input.")); //Please finish input
                    return false;
                }
            }
        }
        return true;
    }
    private JButton jButton1;
    private JButton jButton2;
    private JPanel jPanel1;
    private JPanel mainP;
    private JLabel numOfT;
    private JLabel titleP;
}
