// Stand-in for the product's service layer: the generic and security services done with
// Hibernate on the stand-in's in-memory H2 database, not the product's own server.
package com.welrolio.shipsuite.stub.service;

import com.welrolio.shipsuite.click.extend.security.ClickSecurityContext;
import com.welrolio.shipsuite.common.reposity.DetachedCriteriaGeneric;
import com.welrolio.shipsuite.common.reposity.PageDetachedCriteria;
import com.welrolio.shipsuite.common.result.PageResult;
import com.welrolio.shipsuite.common.security.AbstractSecurityContext;
import com.welrolio.shipsuite.common.service.security.ISecurityService;
import com.welrolio.shipsuite.common.service.security.bo.DataAccessUser;
import com.welrolio.shipsuite.common.service.security.bo.FrmAction;
import com.welrolio.shipsuite.common.service.security.bo.FrmActionGroup;
import com.welrolio.shipsuite.common.service.security.bo.FrmFunction;
import com.welrolio.shipsuite.common.service.security.bo.FrmSubsystem;
import com.welrolio.shipsuite.common.service.security.bo.GroupUnit;

import java.util.Iterator;
import java.util.List;
import java.util.function.Function;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.Transaction;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Projections;
import org.hibernate.internal.CriteriaImpl;
import org.hibernate.internal.util.SerializationHelper;
import org.springframework.beans.BeanUtils;

/**
 * Generic and security service acting for one user. Every call is one unit of work: its own
 * Hibernate session and transaction, committed (or rolled back on failure) and closed before
 * the call returns; the beans handed back are detached and fully loaded.
 */
@SuppressWarnings({"rawtypes", "unchecked", "deprecation"})
public class StubSecurityService implements ISecurityService {

    private final StubApplicationServiceFactory factory;

    private final String userId;

    /**
     * A service on the factory's database acting for the given user.
     */
    public StubSecurityService(StubApplicationServiceFactory factory, String userId) {

        this.factory = factory;
        this.userId = userId;
    }

    public String getUserId() {

        return userId;
    }

    @Override
    public List findByCriteria(DetachedCriteriaGeneric criteria) {

        return inTransaction(session -> executable(criteria, session).list());
    }

    @Override
    public List findByCriteria(DetachedCriteriaGeneric criteria, int firstResult,
            int maxResults) {

        return inTransaction(session -> executable(criteria, session)
                .setFirstResult(firstResult).setMaxResults(maxResults).list());
    }

    /**
     * Counts the criteria's rows, then fetches page pageCurrent (1-based) of pageSize rows (all
     * rows when pageSize is 0).
     */
    @Override
    public PageResult findByPageCriteria(PageDetachedCriteria pageCriteria) {

        int pageSize = pageCriteria.getPageSize();
        int pageCurrent = Math.max(1, pageCriteria.getPageCurrent());

        PageResult result = inTransaction(session -> {
            Criteria counter = executable(pageCriteria.getCriteria(), session);
            // H2 refuses an ORDER BY beside a bare count: the copy that counts drops its orders.
            for (Iterator<?> orders = ((CriteriaImpl) counter).iterateOrderings();
                    orders.hasNext();) {
                orders.next();
                orders.remove();
            }
            long total = ((Number) counter.setProjection(Projections.rowCount()).uniqueResult())
                    .longValue();
            Criteria criteria = executable(pageCriteria.getCriteria(), session);
            if (pageSize > 0) {
                criteria.setFirstResult((pageCurrent - 1) * pageSize).setMaxResults(pageSize);
            }
            return new PageResult(total, criteria.list());
        });
        result.setPageSize(pageSize);
        result.setPageCurrent(pageCurrent);

        return result;
    }

    /**
     * A copy of the criteria bound to the session, so the caller's criteria keeps no paging,
     * projection or session of ours and can be run again (and by other threads).
     */
    private static Criteria executable(DetachedCriteria criteria, Session session) {

        return ((DetachedCriteria) SerializationHelper.clone(criteria))
                .getExecutableCriteria(session);
    }

    @Override
    public void deleteEntity(Object entity) {

        inTransaction(session -> {
            session.delete(session.merge(entity));
            return null;
        });
    }

    /**
     * The ClickSecurityContext of this service's user.
     */
    @Override
    public AbstractSecurityContext getSecurityContext() {

        return AbstractSecurityContext.getInstance(userId, this, ClickSecurityContext.class,
                false);
    }

    @Override
    public List<FrmSubsystem> getFrmSubsystemList() {

        return all(FrmSubsystem.class);
    }

    @Override
    public List<FrmFunction> getFrmFunctionList() {

        return all(FrmFunction.class);
    }

    @Override
    public List<FrmActionGroup> getFrmActionGroupList() {

        return all(FrmActionGroup.class);
    }

    @Override
    public List<FrmAction> getFrmActionList() {

        return all(FrmAction.class);
    }

    /**
     * Stores the subsystem's own columns; its functions are stored (and linked) through
     * saveOrUpdateFunction, the owning side, so the given function set is not looked at.
     */
    @Override
    public void saveOrUpdateSubsystem(FrmSubsystem frmSubsystem, boolean ignoreActionGroup) {

        FrmSubsystem copy = new FrmSubsystem();
        BeanUtils.copyProperties(frmSubsystem, copy, "frmFunctions");
        merge(copy);
    }

    /**
     * With ignoreActionGroup the function keeps its stored action group link (none when new);
     * otherwise the given action group, if any, is stored first and linked.
     */
    @Override
    public void saveOrUpdateFunction(FrmFunction frmFunction, boolean ignoreActionGroup) {

        inTransaction(session -> {
            FrmFunction copy = new FrmFunction();
            BeanUtils.copyProperties(frmFunction, copy, "frmActionGroup");
            if (ignoreActionGroup) {
                FrmFunction stored = session.get(FrmFunction.class, frmFunction.getFrmFunctionId());
                copy.setFrmActionGroup((stored == null) ? null : stored.getFrmActionGroup());
            } else {
                copy.setFrmActionGroup(mergeGroup(session, frmFunction.getFrmActionGroup()));
            }
            return session.merge(copy);
        });
    }

    /**
     * Stores the action group unless ignoreActionGroup is set.
     */
    @Override
    public void saveOrUpdateActionGroup(FrmActionGroup frmActionGroup,
            boolean ignoreActionGroup) {

        if (!ignoreActionGroup) {
            merge(frmActionGroup);
        }
    }

    /**
     * The action group link follows the same rule as in saveOrUpdateFunction.
     */
    @Override
    public void saveOrUpdateAction(FrmAction frmAction, boolean ignoreActionGroup) {

        inTransaction(session -> {
            FrmAction copy = new FrmAction();
            BeanUtils.copyProperties(frmAction, copy, "frmActionGroup");
            if (ignoreActionGroup) {
                FrmAction stored = session.get(FrmAction.class, frmAction.getFrmActionId());
                copy.setFrmActionGroup((stored == null) ? null : stored.getFrmActionGroup());
            } else {
                copy.setFrmActionGroup(mergeGroup(session, frmAction.getFrmActionGroup()));
            }
            return session.merge(copy);
        });
    }

    @Override
    public void saveOrUpdateGroupUnit(GroupUnit groupUnit) {

        merge(groupUnit);
    }

    @Override
    public DataAccessUser getDataAccessUser(String userId) {

        return inTransaction(session -> session.get(DataAccessUser.class, userId));
    }

    @Override
    public void saveOrUpdateDataAccessUser(DataAccessUser dataAccessUser) {

        merge(dataAccessUser);
    }

    private static FrmActionGroup mergeGroup(Session session, FrmActionGroup group) {

        return (group == null) ? null : (FrmActionGroup) session.merge(group);
    }

    private void merge(Object entity) {

        inTransaction(session -> session.merge(entity));
    }

    private <T> List<T> all(Class<T> entityClass) {

        return inTransaction(session -> session
                .createQuery("from " + entityClass.getName(), entityClass).list());
    }

    /**
     * Runs the work in a new session and transaction: commits and returns its result, or rolls
     * back and rethrows; the session is closed either way.
     */
    private <T> T inTransaction(Function<Session, T> work) {

        Session session = factory.getSessionFactory().openSession();
        Transaction transaction = null;
        try {
            transaction = session.beginTransaction();
            T result = work.apply(session);
            transaction.commit();
            return result;
        } catch (RuntimeException e) {
            if ((transaction != null) && transaction.isActive()) {
                transaction.rollback();
            }
            throw e;
        } finally {
            session.close();
        }
    }

}
