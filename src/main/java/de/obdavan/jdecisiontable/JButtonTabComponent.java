package de.obdavan.jdecisiontable;

import de.obdavan.myflipflops.File.TextResource;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Component of a tab: a label with the status icon and the tab's title, and a close button.
 *
 */

class JButtonTabComponent extends JPanel {

    private final JTabbedPane pane;

    JButtonTabComponent(JTabbedPane pane, ImageIcon icon, ActionListener closeAction, TextResource txtRes) {
        super(new FlowLayout(FlowLayout.LEFT, 0, 0));
        this.pane = pane;
        setOpaque(false);

        // The label shows the title of the tab that holds this component.
        JLabel label = new JLabel(icon) {
            public String getText() {
                int index = pane.indexOfTabComponent(JButtonTabComponent.this);
                return (index == -1) ? null : pane.getTitleAt(index);
            }
        };
        // JDecisiontable.getLabelOnTab finds the label by this name.
        label.setName("labelOnJButtonTabComponent01");
        label.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 5));
        // JDecisiontable fires this property after the tab's title changed.
        label.addPropertyChangeListener("Filename_changed", e -> {
            label.revalidate();
            label.repaint();
        });
        add(label);

        // The button is added directly to this panel: ActionEventAdapter finds the tab from the
        // button's parent.
        JButton button = new JButton("x");
        button.setToolTipText(txtRes.getString("tooltipCloseTab"));
        button.setPreferredSize(new Dimension(17, 17));
        button.setMargin(new Insets(0, 0, 0, 0));
        button.setFocusable(false);
        button.addActionListener(closeAction);
        add(button);
    }
}
