// Stand-in for the host platform: a form's view, handed in by the host.
package kd.bos.form;

import kd.bos.entity.datamodel.IDataModel;

public interface IFormView {

    IDataModel getModel();

    IFormView getParentView();

    IPageCache getPageCache();

    void showForm(FormShowParameter parameter);
}
